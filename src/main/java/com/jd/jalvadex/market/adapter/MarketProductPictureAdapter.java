/*
 * Shows one product's pictures as fixed-size thumbnails and reports taps by position. The owner
 * must call setPictures before the list is laid out. It must also call setListener before any tap
 * arrives. The market adapters wire both on every row bind.
 */
package com.jd.jalvadex.market.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import util.DensityUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.utils.ImageUrlUtils;

import java.util.List;

public class MarketProductPictureAdapter extends RecyclerView.Adapter<MarketProductPictureAdapter.PictureViewHolder> {

    /**
     * Read without a null check by getItemCount and onBindViewHolder, so a null list throws once
     * the adapter is attached.
     */
    List<String> pictures;
    int imageSize;
    RequestOptions options;
    Context context;
    MarketProductPictureAdapter.PictureClickListener listener;

    public void setListener(MarketProductPictureAdapter.PictureClickListener listener) {
        this.listener = listener;
    }

    public interface PictureClickListener {
        void onPictureClick(int position);
    }

    public MarketProductPictureAdapter(Context context) {
        this.context = context;
        imageSize = DensityUtil.dip2px(context, 96.0F);
        // Both the URL rewrite and Glide's override ask for the same 96dp square.
        options = new RequestOptions()
                .override(imageSize, imageSize)
                .placeholder(R.mipmap.default_pic);
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }


    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout_ attributes of the
        // item's root.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_product_pic, parent, false);
        return new PictureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder holder, int position) {
        String url = pictures.get(position);
        Glide.with(holder.imageView.getContext())
                .load(ImageUrlUtils.toSizedImageUrl(url, imageSize, imageSize))
                .apply(options)
                .into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it stays correct if the item has moved
                // since it was bound.
                listener.onPictureClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    static class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public PictureViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_mkt);
        }
    }

}
