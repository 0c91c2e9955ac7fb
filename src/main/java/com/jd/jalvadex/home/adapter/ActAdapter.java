/*
 * Lists Skus from the base RecyclerAdapter in a single row layout and opens a detail screen when a
 * row is tapped. setType picks which of six tracking calls a click sends, and each click tracks
 * after any navigation.
 */
package com.jd.jalvadex.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.jalvadex.R;
import com.jd.jalvadex.detail_b2c.B2CDetailActivity;
import com.jd.jalvadex.detail_beijianku.BJKDetailActivity;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.ParseUtils;
import com.jd.jalvadex.view.TagView;
import com.jalvadex.home.ActContainer;
import com.jalvadex.home.Sku;

import config.GlideConfig;
import config.ImageLoader;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

import util.ToastUtil;
import util.track.TrackUtils;

public class ActAdapter extends RecyclerAdapter<Sku, CustomViewHolder> {


    private ActContainer container;
    /**
     * Selects the tracking call in onClick: values 0 to 5 each track, and any other value sends
     * nothing. It stays 0 until setType runs.
     */
    private int type;

    public ActAdapter(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same item_act row.
        return new RecycleViewHolder(View.inflate(context, R.layout.item_act, null));
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        // There is no head row here, unlike HomeAdapter, so the position maps straight to getItem.
        holder.bind(getItem(position));
    }

    public void setContainer(ActContainer container) {
        this.container = container;
    }


    public class RecycleViewHolder extends CustomViewHolder<Sku> {

        @BindView(R.id.pic)
        ImageView picView;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.price)
        TextView price;

        @BindView(R.id.price_unit)
        TextView priceUnit;

        @BindView(R.id.originalPrice)
        TextView originalPrice;

        @BindView(R.id.tagLayout)
        TagView tagLayout;

        public RecycleViewHolder(View view) {
            super(view);
            // Binding in the constructor fills the @BindView fields before the first bind call.
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(Sku sku) {
            super.bind(sku);

            if (sku != null) {
                // Loads the Sku's main picture as a bitmap, with default_pic shown while it loads.
                ImageLoader.with(context).load(ImageUrlUtils.toQualityImageUrl(sku.mainPic, GlideConfig.imageSize, GlideConfig.imageSize, 70)).asBitmap()
                        .placeholder(R.mipmap.default_pic).into(picView);

                // Blank text for a missing title or price clears whatever a recycled row showed
                // before.
                if (!TextUtils.isEmpty(sku.title)) {
                    title.setText(sku.title);
                } else {
                    title.setText("");
                }
                if (!TextUtils.isEmpty(sku.price)) {
                    priceUnit.setText("");
                    price.setText(sku.price);
                } else {
                    priceUnit.setText("");
                    price.setText("");
                }

                tagLayout.setTags(sku.tags, sku.promos);
            }
        }


        @Override
        public void onClick(View v) {
            // bizType 12 opens the B2C detail by itemId. bizType 13 opens the BJK detail only when
            // usedNo parses to a number above 0, and otherwise shows a toast. Other bizTypes open
            // nothing but still reach the tracking below.
            if (data != null) {
                if (data.bizType == 12) {
                    B2CDetailActivity.launch(context, data.itemId);
                } else if (data.bizType == 13) {
                    long id = ParseUtils.parseLong(data.usedNo);
                    if (id > 0) {
                        BJKDetailActivity.start(context, id);
                    } else {
                        ToastUtil.showToast(context, "");
                    }
                }

                // Tracking runs after the navigation branch for every bizType and is chosen only
                // by the adapter's type.
                if (type == 0) {
                    TrackUtils.track("", "",
                            "", new String[]{});
                } else if (type == 1) {
                    TrackUtils.track("", "",
                            "", new String[]{});
                } else if (type == 2) {
                    TrackUtils.track("", "",
                            "", new String[]{});
                } else if (type == 3) {
                    TrackUtils.track("", "",
                            "", new String[]{});
                } else if (type == 4) {
                    TrackUtils.track("", "",
                            "", new String[]{});
                } else if (type == 5) {
                    TrackUtils.track("", "",
                            "", new String[]{});
                }
            }
        }
    }

}
