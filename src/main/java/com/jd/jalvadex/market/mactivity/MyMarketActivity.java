/*
 * Shows the user's markets in a ViewPager driven by a TabLayout. onCreate binds the views, reads
 * the optional extras put there by start, shows a loading dialog and asks the gateway whether the
 * user is a market user. Both the success and failure callbacks dismiss the dialog and call
 * initTabs, which builds one fragment page, or two for a confirmed user. The right icon and the
 * apply text start separate flows, and tab selections and those clicks are reported through
 * TrackUtils.
 */
package com.jd.jalvadex.market.mactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.jalvadex.R;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.market.bean.MarketCanApply;
import com.jd.jalvadex.market.mfragment.MyMarketFragment;
import util.DensityUtil;
import com.jalvadex.shop_detail.adpater.BaseFragmentAdapter;
import com.jalvadex.shop_detail.network.SubNetWorkApi;
import com.jalvadex.shop_detail.utils.GsonUtil;
import com.jalvadex.shop_detail.utils.RxViewUtils;

import api.ApiCallback;
import refreshfragment.LoadingDialog;
import util.track.TrackUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMarketActivity extends CommonActivity {
    @BindView(R.id.back_view)
    ImageView backView;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.right_icon)
    ImageView rightIcon;
    @BindView(R.id.constom_action_bar)
    RelativeLayout constomActionBar;
    @BindView(R.id.header_line)
    View headerLine;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Both titles are always added as tabs and given to the adapter, even when only the first page
     * exists.
     */
    private String[] tabTitles = {"我加入的", "我管理的"};

    /**
     * onCreate reads these extras back only when they are present, leaving uin null and isMe false
     * otherwise.
     */
    public static void start(Context context, String uin, boolean isMe){
        Intent intent = new Intent(context, MyMarketActivity.class);
        intent.putExtra("uin", uin);
        intent.putExtra("isMe", isMe);
        context.startActivity(intent);
    }

    // Reaches into TabLayout's private tab strip so every tab gets equal width and the given side margins.
    public static void adjustTabMargins(Context context, TabLayout tabLayout, int margins, int padding) {
        Field field = null;
        try {
            // slidingTabIndicator is read as the LinearLayout whose children are the individual
            // tab views.
            field = tabLayout.getClass().getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            ThrowableExtension.printStackTrace(e);
        }
        field.setAccessible(true);
        LinearLayout mTabStrip = null;
        try {
            mTabStrip = (LinearLayout) field.get(tabLayout);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);

        }
        // Both arguments are in dp and are converted to pixels. margins becomes each tab's left
        // margin and padding its right margin, so the 60, 60 call from initTabs puts 60dp on both
        // sides of every tab.
        int margin = DensityUtil.dp2px(context, margins);
        int padingintl0 = DensityUtil.dp2px(context, padding);
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View child = mTabStrip.getChildAt(i);
            // Padding is cleared so each tab's width depends only on the weighted layout params
            // set below.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes the tabs share the strip's width equally after margins
            // are taken out; for example, two tabs on a strip W px wide, with 60dp on each side of
            // each tab, each get (W minus four 60dp margins in px) divided by 2.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = margin;
            params.rightMargin = padingintl0;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_market);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("uin")){
            uin = getIntent().getStringExtra("uin");
        }
        if (getIntent().hasExtra("isMe")){
            isMe = getIntent().getBooleanExtra("isMe", false);
        }
        // The dialog stays up until a checkMarketUser callback dismisses it, whichever way the
        // request ends.
        LoadingDialog.show(this);
        checkMarketUser();
    }

    private void checkMarketUser(){
        HashMap<String, String> params = new HashMap<>(2);
        // The request is sent with an empty parameter map, and only the raw response body is
        // judged.
        String url = UrlConfig.marketGatewayUrl + "market/ifMarketUser";
        SubNetWorkApi.getInstance().startGetRequest(MyMarketActivity.this, null, url, params, new ApiCallback() {
            @Override
            public void onSuccess(Object resp) {
                handleResponse((String) resp);
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingDialog.dismiss();
                initTabs(false);
            }

            public void handleResponse(String respJson) {
                LoadingDialog.dismiss();
                // Only a body exactly equal to "true" enables the managed page; null, "false" or
                // any other text gives the single-page layout, the same as a failed request.
                if (respJson != null && "true".equals(respJson)) {
                    initTabs(true);
                } else {
                    initTabs(false);
                }

            }
        });
    }
    private List<Fragment> fragments;
    private MyMarketFragment joinedFragment;
    private MyMarketFragment managedFragment;
    private String uin;
    private boolean isMe;
    /**
     * Tabs and listeners are added without removing existing ones, so each call appends two more
     * tabs; the flow calls it once, after the membership check.
     */
    private void initTabs(boolean showManager){

        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        adjustTabMargins(MyMarketActivity.this, tabLayout, 60, 60);
        // Page 0 is always the joined list. The managed list, newInstance(1), is created only for
        // market users, so the adapter holds one or two pages.
        joinedFragment = MyMarketFragment.newInstance(0);
        fragments = new ArrayList<>();
        fragments.add(joinedFragment);
        if (showManager) {
            // tabLayout is made visible only here; when showManager is false, its visibility stays
            // whatever the layout set.
            tabLayout.setVisibility(View.VISIBLE);
            managedFragment = MyMarketFragment.newInstance(1);
            fragments.add(managedFragment);
        }
        BaseFragmentAdapter mAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        mAdapter.setmTitles(tabTitles);

        // A limit of 2 is at least the page count, so no page is destroyed while the other is
        // shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);
        // Listeners run both ways: swiping the pager moves the tab indicator, and selecting a tab
        // moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // With only one page, choosing the second tab still records its click and calls
                // setCurrentItem(1), which ViewPager clamps to page 0.
                if (tab.getPosition() == 0){
                    TrackUtils.trackClick("299", "JalvaDex_201803075|78", "我的集市-我加入的", new String[0]);
                } else {
                    TrackUtils.trackClick("300", "JalvaDex_201803075|79", "我的集市-我管理的", new String[0]);
                }
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The create icon is wired here instead of through @OnClick, so it does nothing until
        // initTabs has run.
        RxViewUtils.click(rightIcon, new RxViewUtils.OnClickCallBack() {
            @Override
            public void onCall() {
                onCreateMarketClicked();
            }
        });
    }

    /**
     * Clicks arrive through the generated binder's debouncing listeners. back_view closes the
     * screen, while tv_apply records a click and opens MarketManagerActivity with an empty string
     * and 12.
     */
    @OnClick({R.id.back_view, R.id.tv_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_apply:
                TrackUtils.trackClick("304", "JalvaDex_201803075|83", "我的集市-申请集市主入口icon", new String[0]);
                MarketManagerActivity.start(this, "", 12);
                break;
        }
    }

    /**
     * The dialog shown here is dismissed by both callbacks; a failed request leaves the user on
     * this screen with nothing opened.
     */
    private void onCreateMarketClicked() {
        TrackUtils.trackClick("298", "JalvaDex_201803075|77", "我的集市-创建icon", new String[0]);
        LoadingDialog.show(MyMarketActivity.this);
        HashMap<String, String> params = new HashMap<>(2);
        String url = UrlConfig.marketGatewayUrl + "createMarket/checkUserApply";
        SubNetWorkApi.getInstance().startGetRequest(MyMarketActivity.this, null, url, params, new ApiCallback() {
            @Override
            public void onSuccess(Object resp) {
                handleApplyResponse((String) resp);
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingDialog.dismiss();
            }

            public void handleApplyResponse(String respJson) {
                LoadingDialog.dismiss();
                // If convertString2Bean returns null, the dialog still closes but no screen opens.
                MarketCanApply data =  GsonUtil.getInstance().convertString2Bean(respJson, MarketCanApply.class);
                if (data != null) {
                    // An existing application leads to MarketApplyReviewActivity for
                    // data.marketId; otherwise MarketCheckQuaActivity is opened.
                    if (data.hasApply) {
                        MarketApplyReviewActivity.start(MyMarketActivity.this, data.marketId, 2);
                    } else {
                        MarketCheckQuaActivity.start(MyMarketActivity.this);
                    }
                }
            }

        });
    }

}
