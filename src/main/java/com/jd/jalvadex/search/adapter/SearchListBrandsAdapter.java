/*
 * Shows brand filter buttons in a RecyclerView, with 3 rows while collapsed and up to 12 when
 * expanded. Ordinary rows mirror SearchBrand.isSelected into a check box and write changes back
 * into the brand. A tap on the row's surrounding layout notifies the listener and toggles the box.
 * When there are more than 12 brands, the row at position 11 is replaced by an unchecked entry
 * with a fixed label, and a tap on it only reports its position.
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
import com.jalvadex.search.result.SearchBrand;

import java.util.List;

public class SearchListBrandsAdapter extends RecyclerView.Adapter<SearchListBrandsAdapter.SearchFilterDownViewHolder> {

    private OnBrandClickListener listener;
    private boolean collapsed = true;//是否折叠, 默认折叠
    private List<SearchBrand> brands;

    /**
     * Returns the same list the rows write selection flags into, so the caller sees every toggle
     * made in the UI.
     */
    public List<SearchBrand> getBrands() {
        return brands;
    }

    public void setBrands(List<SearchBrand> brands) {
        this.brands = brands;
    }

    public void setOnItemClickListener(OnBrandClickListener listener) {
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
    public void onBindViewHolder(final SearchFilterDownViewHolder holder, final int position) {
        // The change listener is removed before any setChecked, so a recycled row cannot write
        // this row's state into the brand it showed before.
        holder.cbFilterItem.setOnCheckedChangeListener(null);

        // Example: 20 brands expanded give 12 rows, where row 11 is the label entry and brands 11
        // to 19 get no row. With exactly 12 brands the test fails and row 11 shows brand 11. While
        // collapsed, only rows 0 to 2 exist, so the label entry never appears.
        if ((brands == null ? 0 : brands.size()) > 12 && position == 11) {

            holder.cbFilterItem.setChecked(false);
            holder.cbFilterItem.setText("全部");
            // Here the click listener sits on the check box itself. Each tap forces the box back
            // to unchecked before reporting, so the label entry never appears selected.
            holder.cbFilterItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    holder.cbFilterItem.setChecked(false);
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });

        } else {

            final SearchBrand brand = brands.get(position);
            final boolean isSelected = brand.isSelected();

            holder.cbFilterItem.setChecked(isSelected);
            if (isSelected) {
                holder.cbFilterItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ok, 0, 0, 0);
            } else {
                holder.cbFilterItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            holder.cbFilterItem.setText(brand.getName());
            // Clears any listeners left over from a recycled label row and stops the check box
            // from taking clicks itself, so it changes only through the setChecked calls set up
            // below.
            holder.cbFilterItem.setOnCheckedChangeListener(null);
            holder.cbFilterItem.setOnClickListener(null);
            holder.cbFilterItem.setClickable(false);

            holder.cbFilterItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        holder.cbFilterItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ok, 0, 0, 0);
                    } else {
                        holder.cbFilterItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    // Writes into the brand captured at bind time, which is the same object held
                    // in the brands list.
                    brand.setSelected(isChecked);
                }
            });

            holder.rl_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With no listener set, a tap on the layout neither reports anything nor
                    // toggles the box.
                    if (listener!=null){
                        listener.onItemClick(position);
                        //无论是否有效点击都勾选或者取消勾选
                        boolean checked = holder.cbFilterItem.isChecked();
                        holder.cbFilterItem.setChecked(!checked);
                    }
                }
            });


        }

    }

    @Override
    public int getItemCount() {

        int itemLimit = collapsed ? 3 : 12;
        int dataCount = brands == null ? 0 : brands.size();
        // The row count is the smaller of the data size and the limit. Examples: 2 brands give 2
        // rows in both modes; 30 brands give 3 rows collapsed and 12 expanded.
        int validCount = dataCount <= itemLimit ? dataCount : itemLimit;

        return validCount;
    }

    public interface OnBrandClickListener {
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
