/*
 * Shows recommended spare-parts goods as cards with picture, name and price, and opens
 * BJKDetailActivity for the tapped item. Goods and prices come in separately: addData appends
 * goods, while setPrices replaces the price list and refreshes. Prices are matched to goods purely
 * by position, so the price list must follow the same order as the goods. clearData empties both
 * together.
 */
package com.jd.jalvadex.detail_beijianku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.account.ImageLoader;
import com.jd.jalvadex.detail_beijianku.BJKDetailActivity;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.ParseUtils;
import com.jalvadex.detail_bjk.BJKGoodsModel;
import com.jalvadex.detail_bjk.BJKGoodsPrice;

import java.util.ArrayList;
import java.util.List;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

/**
 * 备件库推荐商品，两列；价格按请求顺序与商品一一对应，点击打开该商品
 */
public class RecommendGoodsAdapter extends RecyclerAdapter<BJKGoodsModel, CustomViewHolder> {

    /**
     * Parallel to the items: prices.get(i) belongs to item i.
     */
    private List<BJKGoodsPrice> prices = new ArrayList<>();

    public RecommendGoodsAdapter(Context context) {
        super(context);
    }

    public void setShowFooter(boolean showFooter) {
        setLoadMoreEnabled(showFooter);
    }

    public void clearData() {
        clearItems();
        prices.clear();
    }

    public void addData(List<BJKGoodsModel> goods) {
        addAllItems(goods);
    }

    public void setPrices(List<BJKGoodsPrice> prices) {
        this.prices.clear();
        // Copies into the adapter's own list, so later changes to the caller's list are not seen.
        this.prices.addAll(prices);
        notifyDataSetChanged();
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bjk_recommend, parent, false));
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        final BJKGoodsModel goods = getItem(position);
        GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
        ImageLoader.getInstance().load(context, goodsHolder.pic, ImageUrlUtils.toSizedImageUrl(goods.primaryPic, 320, 320));
        goodsHolder.name.setText(goods.productName);
        // A missing entry or a null price shows a blank, for example before setPrices is called or
        // when fewer prices than goods came back.
        if (position < prices.size() && prices.get(position).price != null) {
            goodsHolder.price.setText("¥" + prices.get(position).price);
        } else {
            goodsHolder.price.setText("");
        }
        goodsHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // usedNo is turned into text and parsed back to a long by ParseUtils before being
                // passed as the detail id.
                BJKDetailActivity.start(context, ParseUtils.parseLong("" + goods.usedNo));
            }
        });
    }

    static class GoodsViewHolder extends CustomViewHolder<BJKGoodsModel> {
        ImageView pic;
        TextView name;
        TextView price;

        GoodsViewHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.pic);
            name = (TextView) itemView.findViewById(R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
        }
    }
}
