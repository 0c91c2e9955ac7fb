/*
 * Shows a product's large pictures, one image per URL string. Each bound row loads its URL, after
 * ImageUrlUtils.toDefaultImageUrl, into the row's ImageView through the shared ImageLoader.
 * setData appends, so callers call clear() before refilling.
 */
package com.jd.jalvadex.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.account.ImageLoader;
import com.jd.jalvadex.utils.ImageUrlUtils;

import java.util.List;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

/**
 * 商品详情的大图列表
 */
public class PicAdapter extends RecyclerAdapter<String, CustomViewHolder> {

    public PicAdapter(Context context) {
        super(context);
    }

    public void setEnableMore(boolean enable) {
        setLoadMoreEnabled(enable);
    }

    public void clear() {
        clearItems();
    }

    /**
     * Appends rather than replaces, so call clear() first when showing another product's pictures.
     */
    public void setData(List<String> pics) {
        addAllItems(pics);
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new PicViewHolder(View.inflate(context, R.layout.item_detail_pic, null));
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        ImageLoader.getInstance().load(context, ((PicViewHolder) holder).pic, ImageUrlUtils.toDefaultImageUrl(getItem(position)));
    }

    static class PicViewHolder extends CustomViewHolder<String> {
        ImageView pic;

        PicViewHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.pic);
        }
    }
}
