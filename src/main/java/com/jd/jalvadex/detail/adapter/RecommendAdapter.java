/*
 * Shows recommended products of the same kind as cards, each with a 320×320 picture, a title and a
 * price, and opens the tapped product's detail page. Items arrive as
 * RecommendContainer.RecommendItem lists, and setItems appends, so a fresh list needs clear()
 * first. Binding reads the item at the position, fills the holder's three views and sets a click
 * listener that launches ProductDetailActivity with that item's commodityId.
 */
package com.jd.jalvadex.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.account.ImageLoader;
import com.jd.jalvadex.detail.ProductDetailActivity;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jalvadex.detail.RecommendContainer;

import java.util.List;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

/**
 * 同类商品推荐，两列卡片，点击打开该商品详情
 */
public class RecommendAdapter extends RecyclerAdapter<RecommendContainer.RecommendItem, CustomViewHolder> {

    private RecommendContainer container;

    public RecommendAdapter(Context context) {
        super(context);
    }

    public void setEnableMore(boolean enable) {
        setLoadMoreEnabled(enable);
    }

    public void clear() {
        clearItems();
    }

    public void setContainer(RecommendContainer container) {
        this.container = container;
    }

    /**
     * Appends to the current items, so calling it twice with the same list shows every item twice.
     */
    public void setItems(List<RecommendContainer.RecommendItem> items) {
        addAllItems(items);
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(View.inflate(context, R.layout.item_detail_recommend, null));
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        final RecommendContainer.RecommendItem item = getItem(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        ImageLoader.getInstance().load(context, itemHolder.pic, ImageUrlUtils.toSizedImageUrl(item.mainPic, 320, 320));
        itemHolder.title.setText(item.commodityTitle);
        // The price is the ¥ sign followed by sellPrice exactly as stored, with no formatting.
        itemHolder.price.setText("¥" + item.sellPrice);
        // The listener is reset on every bind because a recycled holder would otherwise open the
        // product it was bound to earlier.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.launch(context, item.commodityId);
            }
        });
    }

    static class ItemViewHolder extends CustomViewHolder<RecommendContainer.RecommendItem> {
        ImageView pic;
        TextView title;
        TextView price;

        ItemViewHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.pic);
            title = (TextView) itemView.findViewById(R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
        }

    }
}
