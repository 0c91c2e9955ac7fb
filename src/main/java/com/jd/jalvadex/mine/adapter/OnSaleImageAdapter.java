/*
 * Shows a product's image URL strings, one image per cell, and opens that product's detail screen
 * when a cell's click handler runs. Items are stored untyped and cast back to String, so only
 * strings may be added.
 */
package com.jd.jalvadex.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.detail.ProductDetailActivity;
import com.jd.jalvadex.utils.ImageUrlUtils;

import config.ImageLoader;

import java.util.ArrayList;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

public class OnSaleImageAdapter extends RecyclerAdapter {

    /**
     * Product id handed to the detail screen; stays 0 when the one-argument constructor is used.
     */
    long productId;

    @Override
    public Object getItem(int position) {
        return getUrl(position);
    }

    public OnSaleImageAdapter(Context context) {
        super(context);
    }

    public OnSaleImageAdapter(Context context, long productId) {
        this(context);
        this.productId = productId;
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new RecycleViewHolder(View.inflate(context, R.layout.item_onsale_image, null));
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        holder.bind(getUrl(position));
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    public String getUrl(int p) {
        return (String) getItems().get(p);
    }

    @Override
    public int getItemViewType(int position) {
        // One view type, since every cell is an image.
        return 0;
    }

    public class RecycleViewHolder extends CustomViewHolder<String> {

        ImageView imageView;

        public RecycleViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.pic);
        }

        @Override
        public void bind(String url) {
            // Null URLs are skipped; others load with default_pic shown until the image arrives.
            if (url != null) {
                ImageLoader.with(context).load(ImageUrlUtils.toImageUrl(url.toString())).applyDefaults()
                        .placeholder(R.mipmap.default_pic)
                        .into(imageView);
            }
        }

        @Override
        public void onClick(View v) {
            ArrayList<String> picOfGroupIds = new ArrayList<>();
            picOfGroupIds.addAll(getItems());

            // Every cell opens the same product, whichever image was clicked.
            ProductDetailActivity.launch(context, productId);
        }
    }
}
