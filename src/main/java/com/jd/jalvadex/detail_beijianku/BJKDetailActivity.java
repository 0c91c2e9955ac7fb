/*
 * Shows a product detail screen for one SKU id as three swipeable pages: a native goods fragment,
 * a web detail page and a comment list. The goods fragment calls back through GoodsActionListener
 * with stock state, comment requests and slide state, and those calls drive the buy button, the
 * page switch and the tab bar animation. At creation a share-gift request runs; when it yields
 * coupons they are flattened into couponBatches and the share icon changes. A later SpacerModel
 * event opens the gift dialog from that list. EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.jd.jalvadex.detail_beijianku;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.base.NoActionBarActivity;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.detail_b2c.GoodsCmtListFragment;
import com.jd.jalvadex.detail_b2c.adapter.DetailAdapter;
import com.jd.jalvadex.detail_b2c.view.NoScrollViewPager;
import com.jd.jalvadex.event.CountItem;
import com.jd.jalvadex.event.SpacerModel;
import com.jd.jalvadex.mine.MineItem;
import com.jd.jalvadex.share.ShareActivity;
import com.jd.jalvadex.share.ShareBean;
import util.DensityUtil;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.web.WebActivity;
import com.jd.web.WebFragment;
import com.weltetia.jdma.minterface.ClickInterfaceParam;
import com.weltetia.jdma.minterface.PvInterfaceParam;
import com.jalvadex.shop_detail.beans.shareact.CouponBatchVO;
import com.jalvadex.shop_detail.beans.shareact.ShareActInfo;
import com.jalvadex.shop_detail.beans.shareact.ShareActList;
import com.jalvadex.shop_detail.dialog.ShareGiftDialog;
import com.jalvadex.shop_detail.network.SubNetWorkApi;

import api.ApiCallback;

import config.GlideConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.ToastUtil;
import util.ViewUtil;
import util.track.TrackUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * Acts as the click listener for the header and bottom bar views, and as the callback target of
 * the goods fragment it creates.
 */
public class BJKDetailActivity extends NoActionBarActivity implements View.OnClickListener, BJKGoodsFragment.GoodsActionListener {

    @BindView(R.id.tab_title_layout)
    LinearLayout tab_title_layout;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.goods_detail_title)
    TextView goods_detail_title;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.back_view)
    ImageView backView;
    @BindView(R.id.connect_vendor)
    LinearLayout connect_vendor;
    @BindView(R.id.buy_now)
    TextView buy_now;
    @BindView(R.id.shareIcon)
    ImageView shareIcon;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;

    private String shopId = "";                 //店铺ID
    /**
     * Set by every onStockChanged call and sent as the num parameter of the order URL.
     */
    private int quantity = 1;                   //购买数量
    /**
     * Sticky flag: only states 6 and 5 change it, so once it is set, later stock states cannot
     * re-enable the buy button until a state 5 arrives.
     */
    private boolean offSale;
    /**
     * Read from the launching intent; 0 is the value used when the extra is absent.
     */
    private long skuId;                         //商品ID
    private BJKGoodsFragment goodsFragment;
    ShareGiftDialog shareGiftDialog;
    /**
     * The field's list object is kept for the whole activity; mergeCouponBatches only replaces its
     * contents, and showGiftDialog hands it to the dialog.
     */
    private ArrayList<CouponBatchVO> couponBatches = new ArrayList<>();

    public static void start(Context context, long skuId) {
        // The application context is used only to build the intent; startActivity still runs on
        // the caller's context.
        Intent intent = new Intent(context.getApplicationContext(), BJKDetailActivity.class);
        intent.putExtra("", skuId);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_detail_b2c;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup, including one from tracking, is caught and printed, so the
        // screen stays open with whatever was set up before it.
        try {
            // The id is read before super.onCreate so a missing id can be detected first.
            skuId = getIntent().getLongExtra("", 0);
            if (skuId == 0) {
                ToastUtil.showToast(mContext, "");
                finish();
            }
            super.onCreate(savedInstanceState);
            EventBus.getDefault().register(this);
            initViewPager();
            loadShareGiftActs();
            initListeners();

            PvInterfaceParam pvInterfaceParam = new PvInterfaceParam();
            pvInterfaceParam.page_id = "174";
            pvInterfaceParam.page_name = "";
            // The long id is turned into a string by concatenation, e.g. 123 becomes "123".
            pvInterfaceParam.sku = skuId + "";
            HashMap<String, String> map = new HashMap<>();
            map.put("detail_page_skuid", skuId + "");
            pvInterfaceParam.map = map;
            TrackUtils.trackPv(pvInterfaceParam);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Page order matters: index 0 is the goods fragment, 1 the web page and 2 the comments, and
     * both showComments and the tab listener rely on these positions.
     */
    private void initViewPager() {
        // The buy button stays disabled until onStockChanged reports a state that enables it.
        buy_now.setEnabled(false);
        // For skuId 123 this gives m/detail_for_app.html?usedNo=123, appended to the mobile base
        // URL.
        String url = "m/detail_for_app.html?usedNo=" + skuId;
        WebFragment fragment = WebFragment.newInstance(UrlUtils.normalizeUrl(UrlConfig.mobileBaseUrl + url));
        fragment.setCheckLogin(false);
        List<MineItem> list = new ArrayList<>();

        goodsFragment = BJKGoodsFragment.newInstance(skuId);
        goodsFragment.setActionListener(this); //商品信息监听
        list.add(new MineItem("", goodsFragment));

        list.add(new MineItem("", fragment));

        list.add(new MineItem("", GoodsCmtListFragment.newInstance(skuId, 2)));

        // With three pages, a limit of 2 keeps every page alive whichever one is current.
        viewPager.setOffscreenPageLimit(2);
        DetailAdapter detailAdapter = new DetailAdapter(getSupportFragmentManager(), this, list);
        viewPager.setAdapter(detailAdapter);
        tabs.setupWithViewPager(viewPager);

        // Runs after setupWithViewPager, because the tab views exist only once the pager is
        // attached.
        adjustTabWidths(tabs);
    }

    private void initListeners() {
        backView.setOnClickListener(this);
        connect_vendor.setOnClickListener(this);
        buy_now.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    int position = tab.getPosition();
                    // Positions 0 to 2 match the page order set in initViewPager; any other
                    // position is not tracked.
                    if (position == 0) {
                        TrackUtils.trackEvent("", "", "", new String[0]);
                    } else if (position == 1) {
                        TrackUtils.trackEvent("", "", "", new String[0]);
                    } else if (position == 2){
                        TrackUtils.trackEvent("", "", "", new String[0]);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    //分享
    private void shareProduct() {
        // Sharing needs the goods fragment attached and its model loaded with a non-empty product
        // name; otherwise the tap does nothing.
        if (goodsFragment != null && goodsFragment.isAdded()
                && goodsFragment.getGoodsModel() != null && !TextUtils.isEmpty(goodsFragment.getGoodsModel().productName)) {
            ShareBean shareBean = new ShareBean();
            shareBean.title = goodsFragment.getGoodsModel().productName;
            shareBean.content = "我在示例商城发现了一个不错的商品，赶快来看看吧";
            // Uses the id reported by the goods fragment rather than the intent's skuId.
            String url = UrlConfig.mobileBaseUrl + "m/goods_detail.html?usedNo=" + goodsFragment.getGoodsId();
            shareBean.url = UrlUtils.normalizeUrl(url);
            // The image is optional; when set it uses the default square image size at quality 70.
            if (!TextUtils.isEmpty(goodsFragment.getGoodsModel().primaryPic)) {
                shareBean.imageUrl = ImageUrlUtils.toQualityImageUrl(goodsFragment.getGoodsModel().primaryPic, GlideConfig.defaultImageSize, GlideConfig.defaultImageSize, 70);
            }
            ShareActivity.startWithBean(mContext, shareBean);
        }
    }

    @Override
    protected void onDestroy() {
        TrackUtils.trackEvent("", "", "", new String[0]);
        super.onDestroy();
        // Unregistration comes after super.onDestroy, so the subscribers stay live until the base
        // teardown ends.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountItem item) {
        // The reload is skipped when the fragment is not attached.
        if (goodsFragment != null && goodsFragment.isAdded()) {
            //刷新状态
            goodsFragment.reload();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.shareIcon:
                // The fast-click check ignores rapid repeat taps.
                if (!ViewUtil.isFastClick()) {
                    //分享
                    shareProduct();
                    TrackUtils.trackEvent("", "", "", new String[0]);

                }

                break;
            case R.id.connect_vendor:
                // shopId is refreshed from the model on each tap; while the model is not loaded
                // the previous value, initially empty, is kept, and an empty id makes the tap do
                // nothing.
                if (goodsFragment != null && goodsFragment.getGoodsModel() != null) shopId = goodsFragment.getGoodsModel().shopId;
                if (!ViewUtil.isFastClick() && !TextUtils.isEmpty(shopId)) {
                    // Users who are not logged in are sent to the portal screen instead of the
                    // chat page.
                    if (!LoginState.isLoggedIn()) {
                        PortalActivity.start(mContext);
                    } else {
                        TrackUtils.trackEvent("", "", "", new String[0]);
                        WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl("chat.shop.example/chat/index.action?shopId=" + shopId + "&refresh=no&appId=im.waiter&customerAppId=im.customer&entry=shop_m_app_item&pid=" + skuId), "", false);
                    }
                }
                break;
            case R.id.buy_now:
                if (!ViewUtil.isFastClick()) {
                    if (!LoginState.isLoggedIn()) {
                        PortalActivity.start(mContext);
                    } else {
                        ClickInterfaceParam clickInterfaceParam = new ClickInterfaceParam();
                        clickInterfaceParam.page_id = "174";
                        clickInterfaceParam.page_name = "";
                        clickInterfaceParam.event_id = "";

                        HashMap<String, String> map = new HashMap<>();
                        // Prefers the id from the attached goods fragment and falls back to the
                        // intent's skuId. With id 123 and quantity 2 the order URL ends in
                        // m/order.html?refresh=no&usedNo=123&num=2.
                        if (goodsFragment != null && goodsFragment.isAdded()) {
                            String goodsId = goodsFragment.getGoodsId();
                            clickInterfaceParam.sku = goodsId;
                            map.put("detail_page_skuid", goodsId);
                            clickInterfaceParam.map = map;
                            TrackUtils.trackClick(clickInterfaceParam);
                            //直接购买
                            WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(UrlConfig.mobileBaseUrl + "m/order.html?refresh=no&usedNo=" + goodsId + "&num=" + quantity), "", false);
                        } else {
                            clickInterfaceParam.sku = skuId + "";
                            map.put("detail_page_skuid", skuId + "");
                            clickInterfaceParam.map = map;
                            TrackUtils.trackClick(clickInterfaceParam);
                            //直接购买
                            WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(UrlConfig.mobileBaseUrl + "m/order.html?refresh=no&usedNo=" + skuId + "&num=" + quantity), "", false);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Worked cases: state 2 enables the button; state 6 sets offSale and disables it whatever
     * follows; a later state 2 still leaves it disabled; state 5 clears offSale, but because 5 is
     * not among 1 to 4 the button stays disabled until the next state from 1 to 4.
     */
    @Override
    public void onStockChanged(int state, int quantity) {
        String title = "";
        boolean enable = false;
        this.quantity = quantity;
        if (state == 6) {
            offSale = true;
        } else if (state == 5) {
            offSale = false;
        }

        // Any state outside 1 to 4 keeps the defaults: disabled with an empty title.
        if (state == 1) {
            enable = false;
            title = "";
        } else if (state == 2) {
            enable = true;
            title = "";
        } else if (state == 3) {
            enable = false;
            title = "";
        } else if (state == 4) {
            enable = true;
            title = "";
        }

        if (offSale) {
            buy_now.setText("");
            buy_now.setEnabled(false);
        } else {
            buy_now.setText(title);
            buy_now.setEnabled(enable);
        }
    }

    @Override
    public void showComments() {
        // Index 2 is the comment page; the change is animated.
        viewPager.setCurrentItem(2, true);
    }

    /**
     * 0: 显示标签栏， 1: 隐藏标签栏
     */
    @Override
    public void onSlideChanged(int state) {
        // Both animations move the tab bar between 0 and -50dp over 500 ms. Paging is locked while
        // the bar is hidden and unlocked when it returns. Other state values do nothing.
        try {
            if (state == 0) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tab_title_layout, "TranslationY", -DensityUtil.dp2px(mContext, 50), 0);
                objectAnimator.setDuration(500);
                objectAnimator.start();
                viewPager.setNoScroll(false);
            } else if (state == 1) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tab_title_layout, "TranslationY", 0, -DensityUtil.dp2px(mContext, 50));
                objectAnimator.setDuration(500);
                objectAnimator.start();
                viewPager.setNoScroll(true);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Sizes each tab to its own text width and adds 20dp margins on both sides, replacing the tab
     * view's padding. It reaches the private mTextView field of each tab view by reflection and
     * takes the tab strip to be the TabLayout's first child. A missing field or denied access is
     * printed and stops the loop at that tab.
     */
    public void adjustTabWidths(TabLayout tabLayout) {
        try {
            LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
            int h_padding = DensityUtil.dp2px(mContext, 20);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                Field textViewField = tabView.getClass().getDeclaredField("mTextView");
                textViewField.setAccessible(true);

                TextView textView = (TextView) textViewField.get(tabView);
                tabView.setPadding(0, 0, 0, 0);

                int width = textView.getWidth();
                // Before layout the width is still 0. Measuring with spec 0 (unspecified mode)
                // gives the text's natural width instead.
                if (width == 0) {
                    textView.measure(0, 0);
                    width = textView.getMeasuredWidth();
                }

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = width;
                params.leftMargin = h_padding;
                params.rightMargin = h_padding;
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }

        } catch (NoSuchFieldException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpacerModel spacerModel) {
        // The dialog opens only when coupons have been merged; showGiftDialog makes that check.
        if (spacerModel != null) {
            showGiftDialog();
        }
    }
    //拉取分享有礼活动
    private void loadShareGiftActs() {
        // Failure or an empty activity list shows the plain share icon; otherwise the flow goes on
        // to the coupon lookup.
        SubNetWorkApi.getInstance().startShareGiftActs(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleShareActs((ShareActList) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                shareIcon.setVisibility(View.VISIBLE);
                shareIcon.setImageResource(R.mipmap.seckill_share);
            }

            public void handleShareActs(ShareActList shareActList) {
                if (shareActList == null || shareActList.activity == null || shareActList.activity.size() <= 0) {
                    shareIcon.setVisibility(View.VISIBLE);
                    shareIcon.setImageResource(R.mipmap.seckill_share);
                } else {
                    loadShareCoupons(shareActList);
                }
            }
        });
    }


    /**
     * The rule ids and keys are joined into comma lists in the same order. For example, activities
     * (r1,k1) and (r2,k2) give "r1,r2" and "k1,k2". The map keeps ruleId to key for
     * mergeCouponBatches; a repeated ruleId keeps its last key.
     */
    private void loadShareCoupons(ShareActList shareActList) {
        if (shareActList.activity == null) {
            return;
        }
        String ruleIds = "";
        String keySets = "";
        final Map<String, String> keys = new HashMap<>();

        for (ShareActInfo shareActInfo : shareActList.activity) {
            if (ruleIds.length() > 0) {
                ruleIds += "," + shareActInfo.ruleId;
                keySets += "," + shareActInfo.key;
            } else {
                ruleIds += shareActInfo.ruleId;
                keySets += shareActInfo.key;
            }
            keys.put(shareActInfo.ruleId, shareActInfo.key);
        }

        SubNetWorkApi.getInstance().startShareActCoupons(ruleIds, keySets, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to a map from rule id to coupon batches, unchecked.
                handleShareCoupons((Map<String, ArrayList<CouponBatchVO>>) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                shareIcon.setVisibility(View.VISIBLE);
                shareIcon.setImageResource(R.mipmap.seckill_share);
            }

            public void handleShareCoupons(Map<String, ArrayList<CouponBatchVO>> coupons) {
                if (coupons == null || coupons.size() == 0) {
                    shareIcon.setVisibility(View.VISIBLE);
                    shareIcon.setImageResource(R.mipmap.seckill_share);
                } else {
                    // Only a non-empty result switches the icon to the gift image and fills
                    // couponBatches.
                    shareIcon.setVisibility(View.VISIBLE);
                    shareIcon.setImageResource(R.mipmap.icon_share_gift);
                    mergeCouponBatches(coupons, keys);
                }
            }
        });
    }


    /**
     * Flattens every rule's batches into one list, stamping each batch with its rule id and the
     * key looked up in keys. A rule id missing from keys gives a null key. An empty or null map
     * leaves the current list untouched.
     */
    private void mergeCouponBatches(Map<String, ArrayList<CouponBatchVO>> currentCoupons, Map<String, String> keys) {
        if (currentCoupons == null || currentCoupons.size() == 0) {
            return;
        }
        // This local list shadows the field; it is copied into the field only after the loop ends.
        ArrayList<CouponBatchVO> couponBatches = new ArrayList<>();
        Iterator<Map.Entry<String, ArrayList<CouponBatchVO>>> ite = currentCoupons.entrySet().iterator();
        while (ite.hasNext()) {
            Map.Entry<String, ArrayList<CouponBatchVO>> entry = ite.next();
            for (CouponBatchVO couponBatch : entry.getValue()) {
                couponBatch.ruleId = entry.getKey();
                couponBatch.key = keys.get(entry.getKey());
                couponBatches.add(couponBatch);
            }
        }

        this.couponBatches.clear();
        this.couponBatches.addAll(couponBatches);
    }


    /**
     * Does nothing without coupons. A new dialog is created only when none exists or the last
     * one's isShowFlag is false, so a dialog that is already showing is not stacked again.
     */
    private void showGiftDialog() {
        if (couponBatches == null || couponBatches.size() == 0)
            return;

        if (shareGiftDialog == null || !shareGiftDialog.isShowFlag) {
            shareGiftDialog = ShareGiftDialog.newInstance(couponBatches);
            shareGiftDialog.show(getSupportFragmentManager(), null);

        }
    }

}
