/*
 * Shows attribute filter options as checkable buttons in a RecyclerView, with 3 rows while
 * collapsed and up to 12 when expanded. Each row's check state mirrors SearchAttr.isSelected.
 * Binding copies that flag into the check box, and any later check change writes the new value
 * back into the list and swaps the tick drawable. A tap on the row's surrounding layout reports
 * the position to the listener and then toggles the box, which fires that write-back.
 */
package com.jd.jalvadex.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.jalvadex.R;
import com.jalvadex.search.result.child.SearchAttr;

import java.util.List;

public class SearchListAttrsAdapter extends RecyclerView.Adapter<SearchListAttrsAdapter.SearchFilterDownViewHolder> {

    private OnAttrClickListener listener;
    /**
     * Only getItemCount reads this flag. setCollapsed does not notify the RecyclerView, so the
     * caller must refresh it.
     */
    private boolean collapsed = true;//是否折叠, 默认折叠
    private List<SearchAttr> attrs;

    public void setAttrs(List<SearchAttr> attrs) {
        this.attrs = attrs;
    }

    public void setOnItemClickListener(OnAttrClickListener listener) {
        this.listener = listener;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    @Override
    public SearchFilterDownViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_filter_button, null, false);
        return new SearchFilterDownViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchFilterDownViewHolder holder, int position) {
        final SearchAttr attr = attrs.get(position);
        final int pos = position;
        final boolean isSelected = attr.isSelected();

        // The old change listener is removed before setChecked. Otherwise a recycled view would
        // run the previous row's listener and write this row's state into a different attribute.
        holder.cbFilterItem.setOnCheckedChangeListener(null);
        holder.cbFilterItem.setChecked(isSelected);
        if (isSelected) {
            holder.cbFilterItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ok, 0, 0, 0);
        } else {
            holder.cbFilterItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        holder.cbFilterItem.setText(attr.getName());

        holder.cbFilterItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    holder.cbFilterItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ok, 0, 0, 0);
                } else {
                    holder.cbFilterItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // Writes through the position captured at bind time, so the list entry and the
                // check box stay in step.
                attrs.get(pos).setSelected(isChecked);
            }
        });

        holder.rl_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on the layout neither reports anything nor toggles
                // the box.
                if (listener!=null){
                    listener.onItemClick(pos);
                    //无论是否有效点击都勾选或者取消勾选
                    boolean checked = holder.cbFilterItem.isChecked();
                    holder.cbFilterItem.setChecked(!checked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        // The row count is the smaller of the data size and the limit. Examples: 5 attributes give
        // 3 rows collapsed and 5 expanded; 20 attributes give 12 rows expanded.
        int itemLimit = collapsed ? 3 : 12;
        int dataCount = attrs == null ? 0 : attrs.size();
        int validCount = dataCount < itemLimit ? dataCount : itemLimit;

        return validCount;
    }

    public interface OnAttrClickListener {
        void onItemClick(int position);
    }

    static
    class SearchFilterDownViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_filter_item)
        CheckBox cbFilterItem;
        @BindView(R.id.rl_filter)
        RelativeLayout rl_filter;

        SearchFilterDownViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
