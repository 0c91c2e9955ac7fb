/*
 * Shows service types as checkable buttons: three while collapsed and up to twelve when expanded.
 * Checking a button flips the selected flag on its model. When a SearchQuery is set, the query
 * also receives a fresh list of every selected service, drawn from the full list including entries
 * beyond the visible rows. Clicking the row's surrounding layout reports the position to the click
 * listener and then toggles the CheckBox, which runs the same check-change path.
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
import com.jalvadex.search.SearchQuery;
import com.jalvadex.search.result.SearchServiceType;

import java.util.ArrayList;
import java.util.List;

public class SearchListServicesAdapter extends RecyclerView.Adapter {

    private List<SearchServiceType> services;
    /**
     * Starts collapsed; after setCollapsed, the new getItemCount limit shows only once the view is
     * refreshed.
     */
    private boolean collapsed = true;
    private SearchQuery query;
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SearchFilterDownViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void setQuery(SearchQuery query) {
        this.query = query;
    }

    public void setServices(List<SearchServiceType> services) {
        this.services = services;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public SearchFilterDownViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_filter_button, null, false);
        return new SearchFilterDownViewHolder(view);
    }

    public void bindItem(SearchFilterDownViewHolder holder, int position) {

        SearchServiceType serviceType = this.services.get(position);
        boolean isSelect = serviceType.isSelected();
        // Detached before setChecked so a recycled holder's old listener, which still refers to an
        // earlier position, does not fire and rewrite that item's flag.
        holder.cbFilterItem.setOnCheckedChangeListener(null);
        holder.cbFilterItem.setChecked(isSelect);
        if (isSelect) {
            holder.cbFilterItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ok, 0, 0, 0);
        } else {
            holder.cbFilterItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (isSelect) {
            holder.cbFilterItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ok, 0, 0, 0);
        } else {
            holder.cbFilterItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        holder.cbFilterItem.setText(serviceType.getName());
        holder.cbFilterItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    holder.cbFilterItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ok, 0, 0, 0);
                } else {
                    holder.cbFilterItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                services.get(position).setSelected(isChecked);

                if (null != query) {
                    // Rebuilt from scratch on each change, so the query reflects the whole current
                    // selection; for example, services A and C checked gives [A, C].
                    List<SearchServiceType> selectServices = new ArrayList<>();
                    for (SearchServiceType service : services) {
                        if (service.isSelected()) {
                            selectServices.add(service);
                        }
                    }
                    query.setService(selectServices);
                }
            }
        });

        holder.rl_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position);


                    // Toggles only when a listener is set. The setChecked call fires
                    // onCheckedChanged, which updates the icon, the model and the query.
                    boolean isChecked = holder.cbFilterItem.isChecked();
                    holder.cbFilterItem.setChecked(!isChecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: 5 services give 3 rows while collapsed and 5 when expanded; 20 services
        // expanded give 12.
        int maxCount = 12;
        if (collapsed) {
            maxCount = 3;
        }

        int total = services == null ? 0 : services.size();
        return total < maxCount ? total : maxCount;
    }

    static class SearchFilterDownViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_filter_item)
        CheckBox cbFilterItem;
        @BindView(R.id.rl_filter)
        RelativeLayout rl_filter;

        SearchFilterDownViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the adapter position of a row whose surrounding layout was clicked, before that
     * row's CheckBox is toggled.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
