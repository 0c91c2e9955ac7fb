/*
 * Shows recommended markets as cards with a cropped image, name, visitor count and goods count.
 * setMarkets must be called before the list is laid out, since getItemCount and each bind read
 * markets directly and nothing here notifies on change. A tap on a card passes that market's id to
 * the listener set through setOnItemListener. That listener must be set before any card is tapped,
 * because the click calls it without a null check.
 */
package com.jd.jalvadex.market.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import util.DensityUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.market.bean.MarketInfo;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.ResourceUtils;

import java.util.List;

public class RecommendMarketAdapter extends RecyclerView.Adapter {

    /**
     * Set only through setMarkets and read by position in bind.
     */
    List<MarketInfo> markets;
    RequestOptions requestOptions;
    int imageHeight;
    int imageWidth;
    OnMarketClickListener listener;

    public interface OnMarketClickListener {
        void onMarketClick(String marketId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecommendViewHolder((RecommendViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecommendViewHolder(parent, viewType);
    }

    public RecommendMarketAdapter(Context context) {
        imageWidth = DensityUtil.dp2px(context, 120.0F);
        imageHeight = DensityUtil.dp2px(context, 96.0F);
        // The 120 by 96 dp target is cropped to fill, with default_pic shown while loading and no
        // transition animation.
        requestOptions = new RequestOptions()
                .override(imageWidth, imageHeight)
                .centerCrop().dontAnimate().placeholder(R.mipmap.default_pic);
    }

    public void setMarkets(List<MarketInfo> markets) {
        this.markets = markets;
    }

    public void setOnItemListener(OnMarketClickListener listener) {
        this.listener = listener;
    }

    public RecommendViewHolder createRecommendViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_market_recmd_item, parent, false);
        return new RecommendViewHolder(view);
    }

    public void bindRecommendViewHolder(RecommendViewHolder holder, int position) {
        final MarketInfo market = markets.get(position);

        // Width and height go both into the sized URL and into the crop suffix; if they come to
        // 240 and 192 pixels, the suffix is !cc_240x192.
        Glide.with(holder.image.getContext())
                .load(ImageUrlUtils.toSizedImageUrl(market.img,
                        imageWidth, imageHeight) + "!cc_" + imageWidth + "x" + imageHeight)
                .apply(requestOptions)
                .into(holder.image);

        // Set on each bind so a recycled card reports the market it now shows.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMarketClick(market.marketId);
            }
        });

        holder.placeText.setText(market.marketName);
        // A null visitor string is shown as "0" rather than passing null into the format.
        holder.hotText.setText(ResourceUtils.getString2(R.string.market_recmd_hot,
                market.pvStr != null ? market.pvStr : "0"));
        holder.goodsText.setText(ResourceUtils.getString2(R.string.market_recmd_goods,
                market.itemCount));
    }

    @Override
    public int getItemCount() {
        return markets.size();
    }

    static class RecommendViewHolder extends RecyclerView.ViewHolder {

        TextView placeText;
        TextView hotText;
        TextView goodsText;
        ImageView image;
        ConstraintLayout layout;

        public RecommendViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.cl_layout);
            image = itemView.findViewById(R.id.iv_mkt);
            placeText = itemView.findViewById(R.id.tv_place);
            hotText = itemView.findViewById(R.id.tv_hot);
            goodsText = itemView.findViewById(R.id.tv_goods);
        }
    }
}
