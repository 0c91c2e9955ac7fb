/*
 * Shows a commodity list for a shop inside an action-bar screen, whose content fragment comes from
 * getContentFragment. launch passes a shop id and a second id as extras. onCreate stores them
 * before calling super.onCreate, so they are already set if the base class asks for the fragment
 * while it is being created.
 */
package com.jalvadex.shop_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jd.jalvadex.R;
import com.jd.jalvadex.base.ActionBarActivity;
import com.jalvadex.shop_detail.fragment.CommodityListFragment;
import util.track.TrackUtils;

public class ShopListActivity extends ActionBarActivity {

    private static final String AGR1 = "shopId";
    private static final String AGR2 = "";

    private String shopId = "";
    private String id = "";
    private CommodityListFragment mFragment;

    public static void launch(Context context, String shopId, String id) {
        Intent intent = new Intent(context, ShopListActivity.class);
        intent.putExtra(AGR1, shopId);
        intent.putExtra(AGR2, id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        shopId = getIntent().getStringExtra(AGR1);
        id = getIntent().getStringExtra(AGR2);
        super.onCreate(savedInstanceState);
        setHeader();
        TrackUtils.track("", "", new String[]{});
    }

    @Override
    public Fragment getContentFragment() {
        mFragment = new CommodityListFragment();
        mFragment = CommodityListFragment.newInstance(shopId, id);
        return mFragment;
    }

    /**
     * Recolours the status bar and the actionBar, back_view and titleView fields of the base
     * class. It is called only after super.onCreate.
     */
    private void setHeader() {
        setStatusBarColor(R.color.color_bar);
        actionBar.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        back_view.setImageResource(R.mipmap.ic_back);
        titleView.setTextColor(mContext.getResources().getColor(R.color.text_color));
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null title and an empty title both end up as
     * the empty title.
     */
    public void setListTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("");
        }
    }
}
