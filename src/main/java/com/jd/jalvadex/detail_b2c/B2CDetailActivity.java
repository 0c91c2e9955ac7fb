/*
 * Shows a product detail screen with three swipeable pages (goods info, an embedded web
 * description and a comment list) and a bottom bar for contacting the vendor, buying and sharing.
 * onCreate reads the goods id and bottom-bar flag from the launching Intent, builds the pager,
 * wires the click and tab listeners, then starts a two-step request chain: first share activities,
 * then their coupons. The result picks the share icon and fills couponBatches. GoodsFragment
 * reports back through the listener callbacks (vendor id, purchase status and quantity, jump to
 * comments, detail toggle), and EventBus events refresh the goods page or open the share-gift
 * dialog; registration in onCreate is paired with unregistration in onDestroy.
 */
package com.jd.jalvadex.detail_b2c;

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

import config.GlideConfig;

import api.ApiCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.ToastUtil;
import util.ViewUtil;
import util.track.TrackUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class B2CDetailActivity extends NoActionBarActivity implements View.OnClickListener, GoodsFragment.GoodsFragmentListener {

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

    private GoodsFragment goodsFragment;
    /**
     * Stays null until GoodsFragment calls onVendorLoaded, which never stores null; the
     * connect-vendor click does nothing while it is null.
     */
    private String vendorId = null;
    /**
     * Set by onStatusChanged only for statuses 0, 1 and 2; any other status leaves the previous
     * value in place, so an earlier 0 or 2 keeps the button disabled.
     */
    private boolean buyDisabled;
    /**
     * Quantity sent as the num parameter of the order page URL; replaced on every onStatusChanged
     * call.
     */
    private int buyNum = 1;
    private long goodsId;
    /**
     * Defaults to true; when false the bottom bar is hidden and GoodsFragment receives the negated
     * value.
     */
    private boolean showBottom = true;

    ShareGiftDialog shareGiftDialog;
    /**
     * Flattened coupons from every share activity; replaced only when a non-empty coupon response
     * arrives, and read by showShareGiftDialog.
     */
    private ArrayList<CouponBatchVO> couponBatches = new ArrayList<>();

    /**
     * Same as launchWithBottom with the bottom bar shown.
     */
    public static void launch(Context context, long goodsId) {
        launchWithBottom(context, goodsId, true);
    }

    /**
     * @param showBottom 是否显示底部菜单
     */
    public static void launchWithBottom(Context context, long goodsId, boolean showBottom) {
        // The Intent is built from the application context, but startActivity is called on the
        // context passed in.
        Intent intent = new Intent(context.getApplicationContext(), B2CDetailActivity.class);
        intent.putExtra("", goodsId);
        intent.putExtra("showBottom", showBottom);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_detail_b2c;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            showBottom = getIntent().getBooleanExtra("showBottom", true);
            // A missing id reads as 0, which is treated as invalid and closes the screen with a
            // toast.
            goodsId = getIntent().getLongExtra("", 0);
            if (goodsId == 0) {
                ToastUtil.showToast(mContext, "");
                finish();
            }
            super.onCreate(savedInstanceState);
            // Must be balanced by the unregister call in onDestroy, otherwise the bus keeps a
            // reference to this activity.
            EventBus.getDefault().register(this);

            setupViewPager();
            setListeners();

            loadShareGifts();

            // Page-view tracking sends the goods id both as sku and in the extra map.
            PvInterfaceParam pvInterfaceParam = new PvInterfaceParam();
            pvInterfaceParam.page_id = "220";
            pvInterfaceParam.page_name = "";
            pvInterfaceParam.sku = "" + goodsId;
            HashMap hashMap = new HashMap();
            hashMap.put("detail_page_skuid", "" + goodsId);
            pvInterfaceParam.map = hashMap;
            TrackUtils.trackPv(pvInterfaceParam);
        } catch (Exception e) {
            // Any setup exception is only printed, so the screen can stay open with setup partly
            // done.
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Page order matters: index 0 is GoodsFragment, 1 the web description, 2 the comments;
     * onMoreComments and the tab tracking rely on these positions.
     */
    private void setupViewPager() {
        bottomLayout.setVisibility(showBottom ? View.VISIBLE : View.GONE);
        // 先禁用
        buy_now.setEnabled(false);

        // The description page URL is the mobile base plus the goods id, passed through
        // normalizeUrl.
        WebFragment webFragment = WebFragment.newInstance(
                UrlUtils.normalizeUrl(UrlConfig.mobileBase + "m/goods_detail_picText_c.html?usedNo=" + goodsId));
        webFragment.setCheckLogin(false);

        List<MineItem> fragments = new ArrayList<>();
        this.goodsFragment = GoodsFragment.newInstance(goodsId, !showBottom);
        goodsFragment.setListener(B2CDetailActivity.this);
        fragments.add(new MineItem("", goodsFragment));
        fragments.add(new MineItem("", webFragment));
        fragments.add(new MineItem("", GoodsCmtListFragment.newInstance(goodsId, 1)));
        // A limit of 2 keeps all three pages alive, so goodsFragment stays added while another tab
        // is shown and its isAdded checks keep passing.
        viewPager.setOffscreenPageLimit(2);
        DetailAdapter adapter = new DetailAdapter(getSupportFragmentManager(), this, fragments);
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        // Runs after setupWithViewPager because the tab views only exist once the pager has
        // populated the tabs.
        fixTabPadding(tabs);
    }

    private void setListeners() {
        backView.setOnClickListener(this);
        connect_vendor.setOnClickListener(this);
        buy_now.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Only selection is tracked, one event per page position; unselect and reselect do
        // nothing.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    int position = tab.getPosition();
                    if (position == 0) {
                        TrackUtils.trackEvent("", "", "", new String[0]);
                    } else if (position == 1) {
                        TrackUtils.trackEvent("", "", "", new String[0]);
                    } else if (position == 2) {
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

    /**
     * First step of the share chain: on failure or an empty activity list the plain share icon is
     * shown; otherwise the coupon request follows. The icon stays as laid out until one of these
     * callbacks runs.
     */
    private void loadShareGifts() {
        SubNetWorkApi.getInstance().startShareGiftActs(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleShareGifts((ShareActList) result);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                shareIcon.setVisibility(View.VISIBLE);
                shareIcon.setImageResource(R.mipmap.seckill_share);
            }

            public void handleShareGifts(ShareActList result) {
                // 聚合接口请求成功
                if (result != null && result.activity != null && result.activity.size() > 0) {
                    requestShareCoupons(result);
                } else {
                    shareIcon.setVisibility(View.VISIBLE);
                    shareIcon.setImageResource(R.mipmap.seckill_share);
                }
            }
        });
    }

    /**
     * Joins rule ids and keys into two comma-separated strings in the same order, for example
     * (r1,k1),(r2,k2) gives "r1,r2" and "k1,k2", and records ruleId to key in keyMap. A repeated
     * ruleId appears twice in the strings but keeps only its last key in the map.
     */
    private void requestShareCoupons(ShareActList result) {
        if (result.activity != null) {
            String ruleIds = "";
            String keys = "";
            Map<String, String> keyMap = new HashMap<>();
            for (ShareActInfo shareActInfo : result.activity) {
                // The first item is appended without a leading comma.
                if (ruleIds.length() > 0) {
                    ruleIds = ruleIds + "," + shareActInfo.ruleId;
                    keys = keys + "," + shareActInfo.key;
                } else {
                    ruleIds = ruleIds + shareActInfo.ruleId;
                    keys = keys + shareActInfo.key;
                }
                keyMap.put(shareActInfo.ruleId, shareActInfo.key);
            }
            SubNetWorkApi.getInstance().startShareActCoupons(ruleIds, keys, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleShareCoupons((Map) result);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    shareIcon.setVisibility(View.VISIBLE);
                    shareIcon.setImageResource(R.mipmap.seckill_share);
                }

                // A non-empty map shows the gift icon and stores the coupons; a null or empty map
                // falls back to the plain share icon.
                public void handleShareCoupons(Map<String, ArrayList<CouponBatchVO>> result) {
                    // 优惠券接口请求成功
                    if (result != null && result.size() != 0) {
                        shareIcon.setVisibility(View.VISIBLE);
                        shareIcon.setImageResource(R.mipmap.icon_share_gift);
                        storeCouponBatches(result, keyMap);
                    } else {
                        shareIcon.setVisibility(View.VISIBLE);
                        shareIcon.setImageResource(R.mipmap.seckill_share);
                    }
                }
            });
        }
    }

    /**
     * Flattens every list in the response into one list, stamping each coupon with its map key as
     * ruleId and the key found for it in keyMap (null if that rule id was never requested). The
     * old list is replaced only after the new one is fully built.
     */
    private void storeCouponBatches(Map<String, ArrayList<CouponBatchVO>> result, Map<String, String> keyMap) {
        if (result != null && result.size() != 0) {
            ArrayList<CouponBatchVO> array = new ArrayList<>();
            for (Map.Entry<String, ArrayList<CouponBatchVO>> entry : result.entrySet()) {
                ArrayList<CouponBatchVO> list = entry.getValue();
                for (CouponBatchVO couponBatchVO : list) {
                    couponBatchVO.ruleId = entry.getKey();
                    couponBatchVO.key = keyMap.get(entry.getKey());
                    array.add(couponBatchVO);
                }
            }
            couponBatches.clear();
            couponBatches.addAll(array);
        }
    }

    @Override
    protected void onDestroy() {
        // The leave event is tracked before teardown; unregistering after super.onDestroy still
        // completes the pairing with onCreate.
        TrackUtils.trackEvent("", "", "", new String[0]);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountItem countItem) {
        // A CountItem event reloads the goods page, but only while the fragment is attached.
        if (goodsFragment != null && goodsFragment.isAdded()) {
            goodsFragment.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpacerModel model) {
        if (model != null) {
            // Any non-null SpacerModel event opens the share-gift dialog, which shows only if
            // coupons were stored.
            showShareGiftDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.connect_vendor:
                // Shop chat opens only for a vendor id that is neither empty nor "0"; rapid repeat
                // clicks are ignored and a logged-out user is sent to the login portal.
                if (!ViewUtil.isFastClick() && !TextUtils.isEmpty(vendorId) && !"0".equals(vendorId)) {
                    if (LoginState.isLoggedIn()) {
                        TrackUtils.trackEvent("", "", "", new String[0]);
                        WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(
                                "chat.shop.example/chat/index.action?venderId=" + vendorId + "&customerAppId=lease.customer&entry=jd_m_jalvadex_app_item&refresh=no&pid=" + goodsId), "", false);
                    } else {
                        PortalActivity.start(mContext);
                    }
                } else {
                    // 客服
                    if (!ViewUtil.isFastClick() && vendorId != null) {
                        // Fallback for an empty or "0" vendor id: opens the general
                        // customer-service chat, again behind login.
                        if (LoginState.isLoggedIn()) {
                            WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(
                                    "chat.shop.example/chat/index.action?venderId=1&appId=jd.waiter&customerAppId=im.customer&entry=jd_m_jalvadex"), "", false);
                        } else {
                            PortalActivity.start(mContext);
                        }
                    }
                }
                break;
            case R.id.buy_now:
                // Buying requires login; a logged-out user goes to the portal and no click is
                // tracked.
                if (!ViewUtil.isFastClick()) {
                    if (!LoginState.isLoggedIn()) {
                        PortalActivity.start(mContext);
                    } else {

                        ClickInterfaceParam clickParam = new ClickInterfaceParam();
                        clickParam.page_id = "220";
                        clickParam.page_name = "";
                        clickParam.event_id = "";
                        HashMap hashMap = new HashMap();
                        // The sku comes from GoodsFragment while it is attached, else from the
                        // launch id; both paths track the click and open the order page with
                        // buyNum.
                        if (goodsFragment != null && goodsFragment.isAdded()) {
                            String sku = goodsFragment.getGoodsId();
                            clickParam.sku = sku;
                            hashMap.put("detail_page_skuid", sku);
                            clickParam.map = hashMap;

                            TrackUtils.trackClick(clickParam);
                            WebActivity.startWithTitle(mContext,
                                    UrlUtils.normalizeUrl(UrlConfig.mobileBase + "m/order_c.html?refresh=no&usedNo=" + sku + "&num=" + buyNum), "", false);
                        } else {
                            clickParam.sku = "" + goodsId;
                            hashMap.put("detail_page_skuid", "" + goodsId);
                            clickParam.map = hashMap;

                            TrackUtils.trackClick(clickParam);
                            WebActivity.startWithTitle(mContext,
                                    UrlUtils.normalizeUrl(UrlConfig.mobileBase + "m/order_c.html?refresh=no&usedNo=" + goodsId + "&num=" + buyNum), "", false);
                        }
                    }
                }
                break;
            case R.id.shareIcon:
                if (!ViewUtil.isFastClick()) {
                    // Sharing starts only once the goods data is loaded; the event is tracked even
                    // when shareGoods opens nothing.
                    shareGoods();
                    TrackUtils.trackEvent("", "", "", new String[0]);
                }
                break;
            default:
                break;
        }
    }

    private void shareGoods() {
        // Requires a loaded goods model with a non-empty name; otherwise nothing is shared.
        if (goodsFragment != null && goodsFragment.isAdded()
                && goodsFragment.getGoodsModel() != null
                && !TextUtils.isEmpty(goodsFragment.getGoodsModel().pName)) {
            ShareBean shareBean = new ShareBean();
            shareBean.title = goodsFragment.getGoodsModel().pName;
            shareBean.content = "我在优品集市发现了一个不错的商品，赶快来看看吧";
            shareBean.url = UrlUtils.normalizeUrl(UrlConfig.mobileBase + "m/goods_detail_c.html?usedNo=" + goodsFragment.getGoodsId());
            // The image is optional: only the first entry is used, requested at thumbnailSize by
            // thumbnailSize with quality 70.
            if (goodsFragment.getGoodsModel().image != null
                    && goodsFragment.getGoodsModel().image.size() > 0
                    && !TextUtils.isEmpty(goodsFragment.getGoodsModel().image.get(0))) {
                shareBean.imageUrl = ImageUrlUtils.toQualityImageUrl(goodsFragment.getGoodsModel().image.get(0),
                        GlideConfig.thumbnailSize, GlideConfig.thumbnailSize, 70);
            }
            ShareActivity.startWithBean(mContext, shareBean);
        }
    }

    @Override
    public void onVendorLoaded(String vendor) {
        // Null is stored as "", so after loading the vendor click never hits the null no-op path
        // and uses the general chat when no vendor exists.
        vendorId = vendor == null ? "" : vendor;
    }

    /**
     * Two independent switches on the same status. The first sets buyDisabled (0 and 2 disable, 1
     * enables, others keep the previous value). The second picks text and enabled state (33, 39
     * and 40 enable; 34, 36 and any other value disable). Example: status 33 with no earlier 0 or
     * 2 enables the button; status 1 clears buyDisabled but the second switch still disables it.
     */
    @Override
    public void onStatusChanged(int status, int num) {
        boolean enabled = true;
        String msg = "";
        buyNum = num;
        switch (status) {
            case 0:
            case 2:
                buyDisabled = true;
                break;
            case 1:
                buyDisabled = false;
                break;
        }

        switch (status) {
            case 33:
                msg = "";
                break;
            case 34:
                enabled = false;
                msg = "";
                break;
            case 36:
                enabled = false;
                msg = "";
                break;
            case 39:
                msg = "";
                break;
            case 40:
                msg = "";
                break;
            default:
                enabled = false;
                break;
        }
        if (buyDisabled) {
            buy_now.setText("");
            buy_now.setEnabled(false);
        } else {
            buy_now.setText(msg);
            buy_now.setEnabled(enabled);
        }
    }

    @Override
    public void onMoreComments() {
        // Index 2 is the comments page; the second argument animates the scroll.
        viewPager.setCurrentItem(2, true);
    }

    /**
     * State 0 slides the tab bar from 50dp above into place over 500 ms and allows swiping; state
     * 1 slides it up by 50dp and locks the pager; other states are ignored.
     */
    @Override
    public void onDetailToggled(int state) {
        try {
            if (state == 0) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tab_title_layout, "TranslationY",
                        new float[]{-DensityUtil.dp2px(mContext, 50), 0F});
                objectAnimator.setDuration(500);
                objectAnimator.start();
                viewPager.setNoScroll(false);
            } else if (state == 1) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tab_title_layout, "TranslationY",
                        new float[]{0F, -DensityUtil.dp2px(mContext, 50)});
                objectAnimator.setDuration(500);
                objectAnimator.start();
                viewPager.setNoScroll(true);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Reads each tab's private mTextView by reflection, sizes the tab to the text width and adds
     * 20dp side margins so tabs hug their labels.
     */
    public void fixTabPadding(TabLayout tabLayout) {
        try {
            LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
            int padding = DensityUtil.dip2px(mContext, 20);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                // If the tab class has no such field, the exception ends the loop and the
                // remaining tabs keep their default layout.
                Field f = tabView.getClass().getDeclaredField("mTextView");
                f.setAccessible(true);
                TextView mTextView = (TextView) f.get(tabView);
                tabView.setPadding(0, 0, 0, 0);
                int width = mTextView.getWidth();
                // Before layout the width is 0, so the text is measured with unspecified specs (0,
                // 0) to get its natural width.
                if (width == 0) {
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }

                // 设置tab左右间距
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = width;
                params.leftMargin = padding;
                params.rightMargin = padding;
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }
        } catch (NoSuchFieldException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Does nothing without stored coupons; a new dialog is created only when none exists or the
     * last one reports it is not showing, which prevents stacked dialogs.
     */
    private void showShareGiftDialog() {
        if (couponBatches != null && couponBatches.size() != 0) {
            if (shareGiftDialog == null || !shareGiftDialog.isShowFlag) {
                shareGiftDialog = ShareGiftDialog.newInstance(couponBatches);
                shareGiftDialog.show(getSupportFragmentManager(), null);
            }
        }
    }

}
