/*
 * Shows service types as labelled buttons and forwards a click on any of them to the item click
 * listener by position. Unlike the services adapter, it neither reads nor writes the selected
 * flag. The row count is capped at three while collapsed and at twelve otherwise.
 */
package com.jd.jalvadex.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.jalvadex.R;
import com.jalvadex.search.result.SearchServiceType;

import java.util.List;

public class SearchListValuesAdapter extends RecyclerView.Adapter {

    private List<SearchServiceType> services;
    private boolean collapsed = true;
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SearchFilterDownViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void setServices(List<SearchServiceType> services) {
        this.services = services;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public SearchFilterDownViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_filter_button, null, false);
        return new SearchFilterDownViewHolder(view);
    }

    public void bindItem(SearchFilterDownViewHolder holder, int position) {

        SearchServiceType serviceType = this.services.get(position);
        // Each bind replaces the click listener, so a recycled row reports its new position.
        holder.cbFilterItem.setText(serviceType.getName());
        holder.cbFilterItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    // Without a listener, the click does nothing beyond the CheckBox's own toggle.
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: while collapsed, 2 services give 2 rows and 8 give 3; expanded, 8 give 8 and 15
        // give 12.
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

        SearchFilterDownViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the position of the clicked button.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
