/*
 * Shows banner items as square thumbnails in the horizontal list inside B2CSearchAdapter's C2C
 * row. Each image is requested at bannerSize through ImageUrlUtils and ImageLoader, with a
 * placeholder while it loads or when the item has no picture. Every tap reports the same C2C click
 * pair to the listener given at construction. setItems swaps the list without notifying.
 */
package com.jd.jalvadex.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import util.DensityUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jalvadex.search.result.ItemVO;
import config.ImageLoader;

import java.util.List;

public class C2CBannerAdapter extends RecyclerView.Adapter {
    int bannerSize;
    List<ItemVO> items;
    B2CSearchAdapter.OnItemClickListener listener;

    public C2CBannerAdapter(Context context, List<ItemVO> items, B2CSearchAdapter.OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        // Thumbnail edge in pixels (80dp), used for both the URL size and the resize.
        bannerSize = DensityUtil.dpToPx(context, 80);
    }

    public void setItems(List<ItemVO> items) {
        this.items = items;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the item layout's own layout_ size is
        // kept.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_b2c_c2c_view, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        final ItemVO bean = items.get(position);

        if (!TextUtils.isEmpty(bean.getMainPic())) {
            String fileSizePost = ImageUrlUtils.toSizedImageUrl(bean.getMainPic(),
                    bannerSize, bannerSize);
            // Same suffix form as the product cards but without ".dpg"; for example, 240 pixels
            // gives "!cc_240x240".
            String qualityPost = "!cc_" + bannerSize + "x" + bannerSize;
            ImageLoader.with(bannerViewHolder.image.getContext())
                    .load(fileSizePost + qualityPost).resize(bannerSize, bannerSize).fitCenter()
                    .placeholder(R.mipmap.default_pic)
                    .into(bannerViewHolder.image);
        } else {
            bannerViewHolder.image.setImageResource(R.mipmap.default_pic);
        }

        bannerViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every image reports -3 and 0 whatever item it shows, so the listener cannot tell
                // which banner was tapped.
                listener.onItemClick(-3, 0);
            }
        });

    }

    @Override
    public int getItemCount() {
        // items is not null when built by B2CSearchAdapter, which passes only non-null banner
        // lists here and to setItems.
        return items.size();
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public BannerViewHolder(View itemView) {

            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_c2c);
        }
    }
}
