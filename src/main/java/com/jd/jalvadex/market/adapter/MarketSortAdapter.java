/*
 * Binds market category rows in a RecyclerAdapter. Each row shows a market's name, goods count,
 * visitor count, a rounded square cover image and a distance label, and opens the market detail
 * screen when tapped. The constructor fixes the image size and Glide options once.
 * createItemViewHolder inflates a SortItemViewHolder, and bindItemViewHolder hands the item at
 * that position to the holder's bind. The distance label and its shadow share one visibility value
 * held by the adapter, which bind reads each time a row is bound.
 */
package com.jd.jalvadex.market.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import util.DensityUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.market.bean.MarketInfo;
import com.jd.jalvadex.market.detail.MarketDetailActivity;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.ResourceUtils;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;
import util.track.TrackUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 集市分类
 */

public class MarketSortAdapter extends RecyclerAdapter<MarketInfo, CustomViewHolder> {


    /**
     * Shared by every row, so each image load uses the same size, placeholder and transforms.
     */
    RequestOptions requestOptions;

    int itemSpacing;
    int imageSize;
    /**
     * Applied to the distance label and shadow in bind; its default 0 equals View.VISIBLE, so both
     * show until setVisibility is called.
     */
    int visibility;

    public MarketSortAdapter(Context context) {
        super(context);
        imageSize = DensityUtil.dp2px(context, 70.0F);
        itemSpacing = DensityUtil.dp2px(context, 10.0F);
        int radiusSize = DensityUtil.dp2px(context, 5.0F);
        // override(imageSize) sets both width and height; the CenterCrop then RoundedCorners pair
        // crops the image to the square before rounding its corners by radiusSize.
        requestOptions = new RequestOptions()
                .centerCrop()
                .override(imageSize)
                .placeholder(R.mipmap.default_pic)
                .transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(radiusSize)});

    }

    /**
     * Only rows bound after this call pick up the new value, since nothing here asks the list to
     * rebind.
     */
    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the inflated view's own layout_ attributes get no parent LayoutParams
        // to apply to.
        return new SortItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_market_sort, null, false));
    }


    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        holder.bind(position, getItem(position));
    }

    class SortItemViewHolder extends CustomViewHolder<MarketInfo> {
        private ConstraintLayout layout;
        private ImageView image;
        private TextView name;
        private TextView goodsCount;
        private TextView peopleCount;
        private TextView distance;
        private View shadow;

        public SortItemViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.cl_sort);
            image = itemView.findViewById(R.id.iv_mkt_head);
            name = itemView.findViewById(R.id.tv_mkt_name);
            goodsCount = itemView.findViewById(R.id.tv_mkt_nums);
            peopleCount = itemView.findViewById(R.id.tv_mkt_people);
            distance = itemView.findViewById(R.id.tv_distance);
            shadow = itemView.findViewById(R.id.view_shadow);
        }

        @Override
        public void bind(int position, final MarketInfo info) {
            super.bind(position, info);
            name.setText(info.marketName);
            goodsCount.setText(ResourceUtils.getString2(R.string.market_sort_goods,
                    info.itemCount));
            // A null visitor string shows as "0" rather than passing null into the format.
            peopleCount.setText(ResourceUtils.getString2(R.string.market_sort_people,
                    info.pvStr != null ? info.pvStr : "0"));

            // The URL is the sized URL plus a crop suffix built from the same pixel size; if
            // imageSize is 140, the suffix is !cc_140x140.
            Glide.with(image.getContext())
                    .load(ImageUrlUtils.toSizedImageUrl(info.img,
                            imageSize, imageSize) + "!cc_" + imageSize + "x" + imageSize)
                    .apply(requestOptions)
                    .into(image);

            // Set on every bind so a recycled row never keeps an older visibility.
            distance.setVisibility(visibility);
            shadow.setVisibility(visibility);

            // TextUtils.isEmpty covers both null and "", so a missing distance reads "0".
            String disVal = TextUtils.isEmpty(info.distance) ? "0" : info.distance;
            distance.setText(disVal);
            // A new listener replaces the recycled view's old one and captures this row's final
            // info, so a tap opens the market last bound to the row.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MarketDetailActivity.start(context, info.marketId);
                    TrackUtils.track("243",
                            "JalvaDex_201803075|22", "集市分类项-去逛逛icon");
                }
            });

        }
    }

}
