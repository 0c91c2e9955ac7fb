/*
 * Shows the user's markets as image tiles with names, and adds a last "查看更多" tile when the total
 * count passed to setData is above 10. setData must be called before the list asks for its count,
 * because getItemCount reads markets directly. Each bind loads the market image with fixed-size
 * Glide options and sets a click that opens that market's detail. The extra tile loads a local
 * drawable instead and opens the user's own market list.
 */
package com.jd.jalvadex.market.adapter;

import android.content.Context;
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
import com.jd.jalvadex.market.detail.MarketDetailActivity;
import com.jd.jalvadex.market.mactivity.MyMarketActivity;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.LoginState;

import java.util.List;

import util.track.TrackUtils;

/**
 * 我的集市
 */

public class MyMarketAdapter extends RecyclerView.Adapter {

    List<MarketInfo> markets;
    RequestOptions baseOptions;
    RequestOptions sizedOptions;
    OnItemListener listener;
    int imageSize;
    Context context;
    /**
     * Total number of the user's markets, which may exceed markets.size(); it only decides whether
     * the extra tile is shown.
     */
    int totalCount;

    public interface OnItemListener {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMarketViewHolder((MarketItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMarketViewHolder(parent, viewType);
    }

    public MyMarketAdapter(Context context) {
        this.context = context;
        imageSize = DensityUtil.dp2px(context, 80.0F);

        baseOptions = RequestOptions.fitCenterTransform();
        // Both placeholder and error show default_pic, and dontAnimate skips Glide's transition
        // when a recycled tile gets a new image.
        sizedOptions = new RequestOptions()
                .override(imageSize, imageSize)
                .placeholder(R.mipmap.default_pic)
                .error(R.mipmap.default_pic)
                .dontAnimate();

    }

    @Override
    public int getItemCount() {
        int count = markets.size();
        // For example, 10 markets with totalCount 25 give 11 rows, position 10 being the more
        // tile; totalCount exactly 10 gives no extra tile.
        return totalCount > 10 ? count + 1 : count;
    }

    /**
     * No notify call is made, so the adapter must be attached or refreshed after this.
     */
    public void setData(List<MarketInfo> markets, int totalCount) {
        this.markets = markets;
        this.totalCount = totalCount;
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    public MarketItemViewHolder createMarketViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_market_me_item, parent, false);
        return new MarketItemViewHolder(view);
    }

    public void bindMarketViewHolder(MarketItemViewHolder holder, int position) {
        MarketInfo item = null;
        // Positions past the list can only be the extra tile, since getItemCount adds at most one
        // row.
        if (position < markets.size()) {
            item = markets.get(position);
            Glide.with(holder.image.getContext())
                    .load(ImageUrlUtils.toSizedImageUrl(item.img,
                            imageSize, imageSize) + "!cc_" + imageSize + "x" + imageSize)
                    .apply(sizedOptions)
                    .into(holder.image);
            holder.placeText.setText(item.marketName);
        } else {
            // 超出列表的最后一项为“查看更多”入口
            Glide.with(holder.image.getContext())
                    .load(Integer.valueOf(R.drawable.market_item_bg))
                    .into(holder.image);
            holder.placeText.setText("查看更多");
        }

        // item stays null for the extra tile, and the click handler uses that null to tell the two
        // cases apart.
        final MarketInfo market = item;

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (market != null) {
                    MarketDetailActivity.start(context, market.marketId);
                } else {
                    TrackUtils.track("226",
                            "JalvaDex_201803075|5", "集市首页-我的集市-查看更多");

                    // Opens the market list for the logged-in uin, passed as a string, with the
                    // flag true.
                    MyMarketActivity.start(context,
                            Long.toString(LoginState.getUin()), true);
                }
            }
        });
    }

    static class MarketItemViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView placeText;

        public MarketItemViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.iv_mkt);
            placeText = itemView.findViewById(R.id.tv_place);

        }
    }
}
