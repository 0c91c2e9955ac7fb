/*
 * Shows a product's service terms, one row per B2CGoodsService, with its name and description.
 * setData replaces the whole list, and setShowFooter turns the base adapter's load-more row on or
 * off.
 */
package com.jd.jalvadex.detail_b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jalvadex.detail_b2c.B2CGoodsService;

import java.util.List;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

/**
 * 服务说明列表：服务名和说明
 */
public class GoodsServiceAdapter extends RecyclerAdapter<B2CGoodsService, CustomViewHolder> {

    public GoodsServiceAdapter(Context context) {
        super(context);
    }

    /**
     * Clears first, so each call shows only the services given.
     */
    public void setData(List<B2CGoodsService> services) {
        clearItems();
        addAllItems(services);
    }

    public void setShowFooter(boolean showFooter) {
        setLoadMoreEnabled(showFooter);
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout parameters on the row's root element are not
        // applied.
        return new ServiceViewHolder(View.inflate(context, R.layout.item_goods_service, null));
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        // The casts below hold because createItemViewHolder only creates ServiceViewHolder.
        B2CGoodsService service = getItem(position);
        ((ServiceViewHolder) holder).name.setText(service.serviceName);
        ((ServiceViewHolder) holder).desc.setText(service.serviceDesc);
    }

    static class ServiceViewHolder extends CustomViewHolder<B2CGoodsService> {
        TextView name;
        TextView desc;

        ServiceViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.service_name);
            desc = (TextView) itemView.findViewById(R.id.service_desc);
        }
    }
}
