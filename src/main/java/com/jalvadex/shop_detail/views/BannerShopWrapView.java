/*
 * A banner carousel: a FrameLayout holding a full-size ViewPager whose adapter builds one
 * center-cropped ImageView per ConfigInfo. setData replaces the backing list and notifies the
 * adapter. Pages read the list lazily as the pager creates them. A tap on a page passes that
 * entry's configs to CommonUseUtil.handleConfigMenuEvent.
 */
package com.jalvadex.shop_detail.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jd.jalvadex.R;
import com.jalvadex.shop_detail.beans.ConfigInfo;
import com.jalvadex.shop_detail.utils.CommonUseUtil;
import com.jalvadex.shop_detail.utils.GlideUtil;

import java.util.ArrayList;

/**
 * 店铺轮播图楼层：每页一张配置图，点击按配置跳转
 */
public class BannerShopWrapView extends FrameLayout {

    private final ViewPager pager;
    /**
     * This is the banner's own copy of the data, and the adapter reads it directly. It should
     * change only through setData, which notifies the adapter afterwards.
     */
    private final ArrayList<ConfigInfo> configs = new ArrayList<>();

    public BannerShopWrapView(Context context) {
        this(context, null);
    }

    public BannerShopWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count follows the list, so an empty list shows no pages.
                return configs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // info is captured as final, so the click handler keeps this page's entry even
                // after the list is replaced.
                final ConfigInfo info = configs.get(position);
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Width and height of 0 make GlideUtil load the default image URL without a size
                // override. default_banner shows while loading and on failure.
                GlideUtil.load(getContext(), info.imageUrl, R.mipmap.default_banner, R.mipmap.default_banner, image, 0, 0);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap hands only this entry's configs to the shared handler, which
                        // decides where to go.
                        CommonUseUtil.handleConfigMenuEvent(getContext(), info.configs);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object returned from instantiateItem is the ImageView itself. That is why
                // isViewFromObject compares by identity and destroyItem can cast and remove it.
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every existing
                // page. Without it, the pager would keep the old images after setData.
                return POSITION_NONE;
            }
        });
    }

    public void setData(ArrayList<ConfigInfo> data) {
        // The caller's list is copied rather than kept, so later changes to it don't reach the
        // banner.
        configs.clear();
        configs.addAll(data);
        pager.getAdapter().notifyDataSetChanged();
    }
}
