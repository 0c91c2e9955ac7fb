/*
 * Fragment that renders one HomeFloor as a vertical stack of home sections built in code. The
 * floor can arrive before or after the view exists: setFloor and onViewCreated both call
 * showFloor, which does nothing until floorLayout and floor are both set, then clears and rebuilds
 * every section. Sections are added in a fixed order, each only when its source data is present.
 * Most lists contribute only their first element, through first().
 */
package com.jd.jalvadex.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jd.jalvadex.home.Banner;
import com.jd.jalvadex.home.banner.BannerWrapView;
import com.jd.jalvadex.home.view.C2CView;
import com.jd.jalvadex.home.view.CategoryView;
import com.jd.jalvadex.home.view.CheapC2CView;
import com.jd.jalvadex.home.view.SeckillAndPartsLibraryView;
import com.jd.jalvadex.home.view.SeckillView;
import com.jd.jalvadex.home.view.ShopView;
import com.jalvadex.home.CateGory;
import com.jalvadex.home.HomeFloor;

import java.util.List;

import util.ChannelUtil;
import util.DensityUtil;

/**
 * 首页楼层: 广告位(jd_gif_2, 渠道 MI 为 app_mi_ads_2), 秒杀(jd_gif_3), 秒杀+配件库(jd_gif_6),
 * 店铺(jd_ifl_6 标题, jd_ifl_7 店铺), 闲置(jd_gif_1_market), 低价闲置(jd_ifl_c2c_1), 更多分类(jd_ifl_12).
 */
public class FloorFragment extends Fragment {

    private LinearLayout floorLayout;
    private HomeFloor floor;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new layout is made on every onCreateView, so after the view is recreated, showFloor
        // builds into the new one.
        floorLayout = new LinearLayout(getContext());
        floorLayout.setOrientation(LinearLayout.VERTICAL);
        return floorLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showFloor();
    }

    public void setFloor(HomeFloor floor) {
        this.floor = floor;
        showFloor();
    }

    private void showFloor() {
        // Either order of setFloor and view creation works, because whichever comes second does
        // the build.
        if (floorLayout == null || floor == null) {
            return;
        }
        // Rebuilding from scratch stops repeated setFloor calls from stacking duplicate sections.
        floorLayout.removeAllViews();
        // The channel picks the ad list: the channel MI uses app_mi_ads_2, and any other channel,
        // including null, uses jd_gif_2.
        List<Banner> ads = "MI".equals(ChannelUtil.getChannel(getContext())) ? floor.app_mi_ads_2 : floor.jd_gif_2;
        if (ads != null && !ads.isEmpty()) {
            BannerWrapView bannerWrapView = new BannerWrapView(getContext());
            bannerWrapView.setData(ads);
            // The banner height is fixed at 100dp, converted to pixels for the current density.
            floorLayout.addView(bannerWrapView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 100)));
        }
        if (floor.jd_gif_3 != null) {
            SeckillView seckillView = new SeckillView(getContext());
            floorLayout.addView(seckillView);
            seckillView.setData(floor.jd_gif_3);
        }
        // jd_gif_3 is passed even when null; in that case the combined card fills only its parts
        // half.
        CateGory parts = first(floor.jd_gif_6);
        if (parts != null) {
            SeckillAndPartsLibraryView seckillAndParts = new SeckillAndPartsLibraryView(getContext());
            seckillAndParts.setData(floor.jd_gif_3, parts);
            floorLayout.addView(seckillAndParts);
        }
        // The shop section needs a non-empty shop list; the jd_ifl_6 header is optional and is set
        // only when present.
        if (floor.jd_ifl_7 != null && floor.jd_ifl_7.shop != null && !floor.jd_ifl_7.shop.isEmpty()) {
            ShopView shopView = new ShopView(getContext());
            if (first(floor.jd_ifl_6) != null) {
                shopView.setHeadData(first(floor.jd_ifl_6));
            }
            shopView.setData(floor.jd_ifl_7);
            floorLayout.addView(shopView);
        }
        if (first(floor.jd_gif_1_market) != null) {
            C2CView c2cView = new C2CView(getContext());
            c2cView.setData(first(floor.jd_gif_1_market));
            floorLayout.addView(c2cView);
        }
        if (first(floor.jd_ifl_c2c_1) != null) {
            CheapC2CView cheapC2CView = new CheapC2CView(getContext());
            cheapC2CView.setData(first(floor.jd_ifl_c2c_1));
            floorLayout.addView(cheapC2CView);
        }
        if (first(floor.jd_ifl_12) != null) {
            CategoryView categoryView = new CategoryView(getContext());
            categoryView.setData(first(floor.jd_ifl_12));
            floorLayout.addView(categoryView);
        }
    }

    /**
     * Returns null for both a null list and an empty list, so callers need one check for either
     * case.
     */
    private static CateGory first(List<CateGory> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
