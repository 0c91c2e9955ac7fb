/*
 * Drives the home list. Position 0 is a head row holding the banner carousel and a floor fragment,
 * and item rows show Skus from the base list shifted by one. Callers supply a HomeFloor through
 * setFloor, which the head reads on bind, and a RecommendContainer through setRecommendContainer,
 * which recommendation clicks need. getSku undoes the one-slot shift, so each holder receives its
 * Sku, or null for the head.
 */
package com.jd.jalvadex.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.jalvadex.R;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.detail.ProductDetailActivity;
import com.jd.jalvadex.detail_b2c.B2CDetailActivity;
import com.jd.jalvadex.detail_beijianku.BJKDetailActivity;
import com.jd.jalvadex.home.banner.BannerWrapView;
import com.jd.jalvadex.home.fragment.FloorFragment;
import com.jd.jalvadex.home.view.HomeLoadMoreLayout;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.ParseUtils;
import com.jd.jalvadex.view.TagView;
import com.jd.jalvadex.view.VerticalCenterImageSpan;
import com.jd.web.WebActivity;
import com.jalvadex.home.HomeFloor;
import com.jalvadex.home.RecommendContainer;
import com.jalvadex.home.Sku;

import config.GlideConfig;
import config.ImageLoader;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

import util.ChannelUtil;
import util.DensityUtil;
import util.track.TrackUtils;

public class HomeAdapter extends RecyclerAdapter {

    private HomeFloor floor;
    /**
     * When true, the next head bind pushes the floor into the floor fragment and then clears this
     * flag; setFirstLoad(true) re-arms it.
     */
    private boolean firstLoad = true;
    private RecommendContainer recommendContainer;
    private int itemWidth;
    private int itemHeight;
    FragmentManager fragmentManager;

    public HomeAdapter(Context context, FragmentManager fragmentManager) {
        super(context);
        // Two columns share the screen width minus 38 dp. Example: a width of 1080 px with dp2px
        // returning 114 gives (1080 - 114) / 2 = 483.
        itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 38)) / 2;
        // Height keeps a 152:168 ratio with integer math, so a width of 483 gives 483 * 152 / 168
        // = 437.
        itemHeight = itemWidth * 152 / 168;
        this.fragmentManager = fragmentManager;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    /**
     * Position 0 is the head and has no Sku; position n reads base item n - 1, so position 3
     * returns base item 2.
     */
    public Sku getSku(int pos) {
        if (pos == 0) {
            return null;
        } else {
            return (Sku) super.getItem(pos - 1);
        }
    }

    @Override
    public Object getItem(int position) {
        return getSku(position);
    }

    public void setFloor(HomeFloor floor) {
        this.floor = floor;
    }

    public void setRecommendContainer(RecommendContainer recommendContainer) {
        this.recommendContainer = recommendContainer;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 10 marks the head row, and createItemViewHolder checks for the same value, so both
        // must change together.
        if (position == 0) {
            return 10;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public FooterViewHolder createFooterViewHolder(ViewGroup parent) {
        HomeLoadMoreLayout homeLoadMoreLayout = new HomeLoadMoreLayout(parent.getContext());
        // The new layout replaces the inherited loadMoreLayout reference before the footer is
        // shown.
        loadMoreLayout = homeLoadMoreLayout;
        loadMoreLayout.setShowFooter(true);
        return new FooterViewHolder(loadMoreLayout);
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 10) {
            return new HeadViewHolder(View.inflate(context, R.layout.item_home_head, null));
        } else {
            return new RecommendViewHolder(View.inflate(context, R.layout.item_recommend, null));
        }
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        // Passes getSku(position), so the head holder receives null and item rows get their
        // shifted Sku.
        holder.bind(getSku(position));
    }

    /**
     * Prefixes two spaces and draws the self_support image over the first one, leaving the second
     * as a gap before the title.
     */
    private void addSelfSupportBadge(TextView textView, String title) {
        SpannableString spanString = new SpannableString("  " + title);
        Drawable d = context.getResources().getDrawable(R.mipmap.self_support);
        // The bounds must be set, because a Drawable with empty bounds draws nothing inside the
        // span.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        VerticalCenterImageSpan span = new VerticalCenterImageSpan(d);
        spanString.setSpan(span, 0, 1, 1);
        textView.setText(spanString);
    }

    public class HeadViewHolder extends CustomViewHolder<Sku> {

        @BindView(R.id.bannerWrapView)
        BannerWrapView bannerWrapView;
        FloorFragment floorFragment;

        /**
         * Each new head holder adds its own FloorFragment into the fragment_new_floor container.
         * commitAllowingStateLoss lets this run even after the host state was saved, at the cost
         * of losing the add if that state is restored.
         */
        public HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            floorFragment = new FloorFragment();
            fragmentManager.beginTransaction().add(R.id.fragment_new_floor, floorFragment).commitAllowingStateLoss();
        }


        @Override
        public void bind(Sku sku) {
            super.bind(sku);
            // Nothing changes until setFloor has been called.
            if (floor != null) {
                // An empty channel shows app_mi_ads_1 and any other channel shows jd_ifl_2. A null
                // or empty list hides the banner with GONE, so it takes no space.
                if ("".equals(ChannelUtil.getChannel(context))) {
                    if (floor.app_mi_ads_1 != null && !floor.app_mi_ads_1.isEmpty()) {
                        bannerWrapView.setVisibility(View.VISIBLE);
                        bannerWrapView.setData(floor.app_mi_ads_1);
                    } else {
                        bannerWrapView.setVisibility(View.GONE);
                    }
                } else {
                    if (floor.jd_ifl_2 != null && !floor.jd_ifl_2.isEmpty()) {
                        bannerWrapView.setVisibility(View.VISIBLE);
                        bannerWrapView.setData(floor.jd_ifl_2);
                    } else {
                        bannerWrapView.setVisibility(View.GONE);
                    }
                }

                // The floor reaches the fragment only once per setFirstLoad(true), so rebinds
                // while scrolling do not reset it.
                if (firstLoad) {
                    firstLoad = false;
                    floorFragment.setFloor(floor);
                }
            }
        }

    }

    public class RecommendViewHolder extends CustomViewHolder<Sku> {

        @BindView(R.id.pic)
        ImageView picView;

        @BindView(R.id.contentPanel)
        LinearLayout contentPanel;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.price)
        TextView price;

        @BindView(R.id.price_unit)
        TextView priceUnit;

        @BindView(R.id.tagLayout)
        TagView tagLayout;

        public RecommendViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(Sku sku) {
            super.bind(sku);
            if (sku != null) {
                // Casting context to Activity requires the adapter to be built with an Activity
                // context, or this throws ClassCastException. The image is decoded at the computed
                // cell size and kept out of the memory cache.
                ImageLoader.with((Activity) context).load(ImageUrlUtils.toQualityImageUrl(sku.mainPic, GlideConfig.imageSize, GlideConfig.imageSize, 70))
                        .skipMemoryCache(true).asBitmap()
                        .override(itemWidth, itemHeight)
                        .placeholder(R.mipmap.default_pic)
                        .error(R.mipmap.default_pic)
                        .into(picView);

                // Type 1 gets the badge in front of the title. Other types show the title or blank
                // text, so recycled rows lose their stale values.
                if (sku.skuType == 1) {  //自营
                    addSelfSupportBadge(title, sku.title);
                } else if (!TextUtils.isEmpty(sku.title)) {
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
            // Clicks do nothing until both the bound Sku and the container are set. Tracking fires
            // before navigation. bizType 12, 13 and 11 open native detail screens, 2 and 3 open a
            // web page built from the https scheme, a container URL prefix and itemId, and any
            // other bizType only tracks.
            if (data != null && recommendContainer != null) {
                TrackUtils.track("", "",
                        "", new String[]{});

                if (data.bizType == 12) {
                    B2CDetailActivity.launch(context, data.itemId);
                } else if (data.bizType == 13) {
                    BJKDetailActivity.start(context, ParseUtils.parseLong(data.usedNo));
                } else if (data.bizType == 2) {
                    WebActivity.startWithTitle(context,
                            UrlConfig.httpsScheme + recommendContainer.recycleUrl + data.itemId, data.title, false);
                } else if (data.bizType == 3) {
                    WebActivity.startWithTitle(context, UrlConfig.httpsScheme + recommendContainer.leaseUrl + data.itemId,
                            data.title, false);
                } else if (data.bizType == 11) {
                    ProductDetailActivity.launch(context, data.itemId);
                }
            }

        }
    }
}
