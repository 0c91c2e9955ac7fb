/*
 * Tests B2CDetailActivity, the retail goods page, against BackendServer goods 2001 to 2004 and an
 * unknown id. open builds the page, idles the looper, finds the GoodsFragment among its support
 * fragments and waits until the goods model and stock message have loaded. The page and goods
 * fields hold the current page and are replaced on every open, so a second open checks what the
 * server or stored state gives a fresh page. dialogView, reviewList and extras reach into the
 * latest dialog, the review tab's list and an intent's extras.
 */
package com.jd.jalvadex.detail_b2c;

import static com.jd.jalvadex.TestSupport.click;
import static com.jd.jalvadex.TestSupport.indexOf;
import static com.jd.jalvadex.TestSupport.waitFor;
import static com.jd.jalvadex.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.detail_b2c.helper.SpecHelper;
import com.jd.jalvadex.event.CountItem;
import com.jd.jalvadex.event.SpacerModel;
import com.jd.jalvadex.search.SearchListActivity;
import com.jd.web.WebActivity;
import com.jalvadex.shop_detail.ShopDetailActivity;
import com.jalvadex.shop_detail.dialog.ShareGiftDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class B2CDetailActivityTest {

    private B2CDetailActivity page;
    private GoodsFragment goods;

    private void open(Intent intent) {
        page = Robolectric.buildActivity(B2CDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GoodsFragment) goods = (GoodsFragment) fragment;
        }
        // The stock message fills in after the model, so waiting on both keeps tests from checking
        // a half-loaded page.
        waitFor(() -> goods.getGoodsModel() != null && goods.stock_promise_msg.getText().length() > 0);
    }

    private void open(long goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), B2CDetailActivity.class);
        intent.putExtra("", goodsId);
        open(intent);
    }

    private static View dialogView() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets a dialog whose show was posted appear; its decor view covers the whole
        // dialog window, so every view in it can be found.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private RecyclerView reviewList() {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            // Returns null when no GoodsCmtListFragment is attached yet.
            if (fragment instanceof GoodsCmtListFragment) return (RecyclerView) fragment.getView().findViewById(R.id.cmt_list);
        }
        return null;
    }

    private static String extras(Intent intent) {
        // A Bundle's string form lists every extra, so substring checks work without knowing the
        // keys.
        return intent.getExtras().toString();
    }

    @Test
    public void searchResultOpensTheGoodsWithPriceStockVendorAndReviews() {
        SignedIn.asLisi();
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class);
        search.putExtra("keyword", "256G");
        search.putExtra("", 12);
        final SearchListActivity list = Robolectric.buildActivity(SearchListActivity.class, search).setup().get();
        // The result row appears once the search loads; clicking it records the detail intent that
        // then builds the page.
        waitFor(() -> list.findViewById(R.id.ll_item_container) != null);
        list.findViewById(R.id.ll_item_container).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(B2CDetailActivity.class.getName(), detail.getComponent().getClassName());

        open(detail);
        assertTrue(goods.goods_title.getText().toString().contains("全新手机 256G 官方标配"));
        waitFor(() -> goods.sale_price.getText().toString().contains("2999"));
        // The buy button is enabled only once the vendor is shown, so both are waited for
        // together.
        waitFor(() -> "数码优选店".equals(goods.vendor_name.getText().toString()) && page.buy_now.isEnabled());
        waitFor(() -> goods.stock_promise_msg.getText().toString().contains("现货"));
        waitFor(() -> goods.cmt_list.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, goods.scan_more_cmt.getVisibility());
        click(goods.scan_more_cmt);
        // More reviews moves the pager to index 2, whose list then loads four reviews.
        assertEquals(2, page.viewPager.getCurrentItem());
        final RecyclerView reviews = reviewList();
        waitFor(() -> reviews.getAdapter().getItemCount() == 4);

        click(goods.vendor_layout);
        Intent shop = shadowOf(page).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("501", shop.getStringExtra("venderId"));
    }

    @Test
    public void specDialogSwitchesToTheOtherSkuAndItsPrice() {
        SignedIn.asLisi();
        open(2001);
        click(goods.spec_layout);
        View dialog = dialogView();
        View white = withText(dialog, "白色");
        assertTrue(white.isEnabled());
        white.performClick();
        // Picking white switches the goods id to 2005 and the price to 3099 before any confirm, so
        // confirm only updates the spec text.
        waitFor(() -> "2005".equals(goods.getGoodsId()) && goods.sale_price.getText().toString().contains("3099"));
        click(dialog.findViewById(R.id.spec_confirm));
        assertTrue(goods.goods_spec.getText().toString(), goods.goods_spec.getText().toString().contains("白色"));
    }

    @Test
    public void addressPickerSetsAndKeepsTheDeliveryAddress() {
        SignedIn.asLisi();
        open(2002);
        click(goods.addr_layout);
        shadowOf(Looper.getMainLooper()).idle();
        final DialogAddr picker = (DialogAddr) page.getSupportFragmentManager().findFragmentByTag("hint_dialog");
        final ListView options = (ListView) picker.getView().findViewById(R.id.addr_list);
        // The three levels are picked in order, and each waits until its name is listed, because
        // each level loads after the previous click; indexOf gives -1 until then.
        for (final String name : new String[]{"上海", "徐汇区", "城区"}) {
            waitFor(() -> indexOf(options, name) >= 0);
            options.performItemClick(null, indexOf(options, name), 0);
        }
        waitFor(() -> "上海 徐汇区 城区".equals(goods.addr_txt.getText().toString()));
        // The selection is saved as a draft address, and the page opened again below reads it
        // back.
        assertEquals("徐汇区", SpecHelper.loadDraftAddr().city.name);

        open(2002);
        assertEquals("上海 徐汇区 城区", goods.addr_txt.getText().toString());
    }

    @Test
    public void couponOfTheShopIsClaimed() {
        SignedIn.asLisi();
        open(2001);
        waitFor(() -> goods.coupon_layout.getVisibility() == View.VISIBLE);
        click(goods.coupon_layout);
        LinearLayout canGet = (LinearLayout) dialogView().findViewById(R.id.can_get_list);
        // Two coupons can be claimed at first; after the claim and reload, one is held and one is
        // left.
        assertEquals(2, canGet.getChildCount());
        final View row = canGet.getChildAt(0);
        click(row.findViewById(R.id.get_coupon_btn));
        waitFor(() -> row.findViewById(R.id.have_get_icon).getVisibility() == View.VISIBLE);

        // the count event reloads the coupons: the claimed one is now among those held
        EventBus.getDefault().post(new CountItem());
        // Each poll opens the coupon dialog again, so the check sees the coupons loaded by the
        // reload that CountItem triggers.
        waitFor(() -> {
            click(goods.coupon_layout);
            return ((LinearLayout) dialogView().findViewById(R.id.have_get_list)).getChildCount() == 1;
        });
        assertEquals(1, ((LinearLayout) dialogView().findViewById(R.id.can_get_list)).getChildCount());
    }

    @Test
    public void promotionsAndServicesOpenTheirLists() {
        SignedIn.asLisi();
        open(2001);
        // Promotions and services load separately, so the wait covers both the promotion layout
        // and the three service rows.
        waitFor(() -> goods.promotion_layout.getVisibility() == View.VISIBLE && goods.goodsServiceList.getChildCount() == 3);
        assertEquals(2, goods.promotion_list.getChildCount());
        click(goods.promotion_layout);
        final RecyclerView promotions = (RecyclerView) dialogView().findViewById(R.id.promotion_list);
        waitFor(() -> promotions.getAdapter().getItemCount() == 2);

        click(goods.goodsServiceList);
        final android.app.Dialog services = ShadowDialog.getLatestDialog();
        assertEquals(3, ((RecyclerView) services.findViewById(R.id.goods_spec_list)).getAdapter().getItemCount());
        click(services.findViewById(R.id.service_close));
        assertFalse(services.isShowing());
    }

    @Test
    public void buyNowAndContactVendorOpenTheirPages() {
        SignedIn.asLisi();
        open(2001);
        waitFor(() -> page.buy_now.isEnabled());
        click(page.buy_now);
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), order.getComponent().getClassName());
        // The order page is opened in WebActivity with goods 2001 and a quantity of 1 in its url.
        assertTrue(extras(order), extras(order).contains("m/order_c.html?refresh=no&usedNo=2001&num=1"));

        click(page.connect_vendor);
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertTrue(extras(chat), extras(chat).contains("venderId=501") && extras(chat).contains("pid=2001"));
    }

    @Test
    public void soldOutGoodsCannotBeBought() {
        SignedIn.asLisi();
        open(2003);
        waitFor(() -> goods.stock_promise_msg.getText().toString().contains("无货"));
        // Goods 2003 is out of stock, so the buy button stays disabled.
        assertFalse(page.buy_now.isEnabled());
    }

    @Test
    public void sharingOffersTheShareGiftCouponsToClaim() {
        SignedIn.asLisi();
        open(2004);
        waitFor(() -> page.shareIcon.getVisibility() == View.VISIBLE);
        // Moving the looper clock on by a second runs delayed posts that fall due before
        // SpacerModel is posted, which then brings up ShareGiftDialog.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        EventBus.getDefault().post(new SpacerModel());
        shadowOf(Looper.getMainLooper()).idle();
        ShareGiftDialog gift = null;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShareGiftDialog) gift = (ShareGiftDialog) fragment;
        }
        final RecyclerView coupons = (RecyclerView) gift.getView().findViewById(R.id.coupon_list);
        waitFor(() -> coupons.getChildCount() == 1);
        // Tapping the coupon row's whole view claims it, confirmed by the success toast.
        click(coupons.getChildAt(0).findViewById(R.id.whole));
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unknownGoodsShowsTheNetworkErrorTip() {
        SignedIn.asLisi();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), B2CDetailActivity.class);
        intent.putExtra("", 999999L);
        // open is not used here, because its wait for a goods model would never finish for unknown
        // goods.
        page = Robolectric.buildActivity(B2CDetailActivity.class, intent).setup().get();
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GoodsFragment) goods = (GoodsFragment) fragment;
        }
        // The failed load shows DataRepository's default error message and leaves the goods model
        // null.
        waitFor(() -> ShadowToast.showedToast(DataRepository.defaultErrorMessage));
        assertEquals(null, goods.getGoodsModel());
    }
}
