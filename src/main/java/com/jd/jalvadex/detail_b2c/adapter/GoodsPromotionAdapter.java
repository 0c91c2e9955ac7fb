/*
 * Shows a product's promotions, one row per B2CGoodsBriefPromotionInfo, with its tag and the text
 * from getPromotionStr. setData replaces the whole list, and setShowFooter turns the base
 * adapter's load-more row on or off.
 */
package com.jd.jalvadex.detail_b2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jalvadex.detail_b2c.B2CGoodsBriefPromotionInfo;

import java.util.List;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

/**
 * 促销列表：标签和说明
 */
public class GoodsPromotionAdapter extends RecyclerAdapter<B2CGoodsBriefPromotionInfo, CustomViewHolder> {

    public GoodsPromotionAdapter(Context context) {
        super(context);
    }

    /**
     * Clears first, so repeated calls show only the latest promotions instead of piling them up.
     */
    public void setData(List<B2CGoodsBriefPromotionInfo> promotions) {
        clearItems();
        addAllItems(promotions);
    }

    public void setShowFooter(boolean showFooter) {
        setLoadMoreEnabled(showFooter);
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new PromotionViewHolder(View.inflate(context, R.layout.goods_promotion, null));
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        // The holder is cast directly below, which relies on createItemViewHolder returning only
        // PromotionViewHolder.
        B2CGoodsBriefPromotionInfo promotion = getItem(position);
        ((PromotionViewHolder) holder).tag.setText(promotion.promotionTag);
        ((PromotionViewHolder) holder).desc.setText(promotion.getPromotionStr());
    }

    static class PromotionViewHolder extends CustomViewHolder<B2CGoodsBriefPromotionInfo> {
        TextView tag;
        TextView desc;

        PromotionViewHolder(View itemView) {
            super(itemView);
            tag = (TextView) itemView.findViewById(R.id.promotion_tag);
            desc = (TextView) itemView.findViewById(R.id.promotion_desc);
        }
    }
}
