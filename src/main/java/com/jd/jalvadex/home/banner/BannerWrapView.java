/*
 * Carousel that wraps a ViewPager fed by an inner PagerAdapter over this view's own copy of the
 * banner list. setData replaces that copy, refreshes the adapter and jumps to the first page. Each
 * page is a center-cropped ImageView that opens its banner url in WebActivity when tapped.
 */
package com.jd.jalvadex.home.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.home.Banner;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

import config.ImageLoader;
import util.ViewUtil;

/**
 * 首页轮播图, 点击打开 banner 的 url.
 */
public class BannerWrapView extends FrameLayout {

    private final ViewPager viewPager;
    /**
     * Owned copy that setData clears and refills, so later changes to the caller's list do not
     * reach the pager.
     */
    private final List<Banner> banners = new ArrayList<>();

    public BannerWrapView(Context context) {
        this(context, null);
    }

    public BannerWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new BannerAdapter());
    }

    /**
     * Null is treated as an empty list, which leaves the pager with no pages.
     */
    public void setData(List<Banner> data) {
        banners.clear();
        if (data != null) {
            banners.addAll(data);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0);
    }

    class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the ImageViews themselves, which instantiateItem returns, so an identity
            // check is enough.
            return view == object;
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so new banners
         * replace old images even at the same positions.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The banner is captured per page, so a tap opens that page's url even after setData
            // swaps the list.
            final Banner banner = banners.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.with(getContext()).load(ImageUrlUtils.toImageUrl(banner.img))
                    .placeholder(R.mipmap.default_banner).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewUtil.isFastClick()) return;
                    WebActivity.startWithTitle(getContext(), banner.url, banner.title, false);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
