/*
 * Drives the spare-part detail page under Robolectric: entry from search results, buying,
 * contacting the vendor, switching sale attributes, the stock limit on quantity, the reviews tab,
 * the address picker, claiming a coupon and the message for an unknown part. Each test signs in
 * first. Then open builds and sets up the activity, idles the main looper so its fragments attach,
 * keeps the BJKGoodsFragment it finds, and waits until that fragment holds a goods model and a
 * stock message. Data arrives asynchronously, so tests read the views of the page and fragment
 * directly and poll with waitFor.
 */
package com.jd.jalvadex.detail_beijianku;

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
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.detail_b2c.DialogAddr;
import com.jd.jalvadex.detail_b2c.GoodsCmtListFragment;
import com.jd.jalvadex.search.SearchListBySpareActivity;
import com.jd.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BJKDetailActivityTest {

    /**
     * The activity under test and its goods fragment, both reassigned by open; every assertion
     * after open goes through these two.
     */
    private BJKDetailActivity page;
    private BJKGoodsFragment goods;

    private void open(Intent intent) {
        page = Robolectric.buildActivity(BJKDetailActivity.class, intent).setup().get();
        // Idling runs the posted fragment transactions, so the fragment manager already lists the
        // attached fragments when it is scanned.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            // If several goods fragments were attached, the last one in the list wins; if none
            // were, goods keeps its old value.
            if (fragment instanceof BJKGoodsFragment) goods = (BJKGoodsFragment) fragment;
        }
        // Waiting on the stock message as well as the model lets tests read the stock text right
        // after open without polling again.
        waitFor(() -> goods.getGoodsModel() != null && goods.stock_promise_msg.getText().length() > 0);
    }

    private void open(long usedNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BJKDetailActivity.class);
        intent.putExtra("", usedNo);
        open(intent);
    }

    @Test
    public void searchResultOpensThePartWithPriceStockAndRecommendations() {
        SignedIn.asLisi();
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchListBySpareActivity.class);
        search.putExtra("keyword", "屏幕总成");
        search.putExtra("", 13);
        search.putExtra("fromPage", 1);
        final SearchListBySpareActivity list = Robolectric.buildActivity(SearchListBySpareActivity.class, search).setup().get();
        waitFor(() -> list.findViewById(R.id.ll_item_container) != null);
        list.findViewById(R.id.ll_item_container).performClick();
        // The click only records the start request; that intent is passed to open, so the detail
        // page gets exactly the extras the list put in.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(BJKDetailActivity.class.getName(), detail.getComponent().getClassName());

        open(detail);
        assertEquals("手机屏幕总成 拆机件", goods.goods_title.getText().toString());
        waitFor(() -> goods.sale_price.getText().toString().contains("199"));
        assertEquals("有货", goods.stock_promise_msg.getText().toString());
        waitFor(() -> page.buy_now.isEnabled() && goods.recommend_list.getAdapter().getItemCount() > 0);

        click(page.buy_now);
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), order.getComponent().getClassName());
        // The order link carries part 3001 and quantity 1, the default selection for the first
        // search result.
        assertTrue(order.getExtras().toString().contains("m/order.html?refresh=no&usedNo=3001&num=1"));

        click(page.connect_vendor);
        Intent chat = shadowOf(page).getNextStartedActivity();
        // The extras string doubles as the failure message, so a mismatch shows what was actually
        // sent for shop 1 and product 3001.
        assertTrue(chat.getExtras().toString(), chat.getExtras().toString().contains("shopId=1&")
                && chat.getExtras().toString().contains("pid=3001"));
    }

    @Test
    public void saleAttributeSwitchesToTheOtherPart() {
        SignedIn.asLisi();
        open(3001);
        click(goods.spec_layout);
        shadowOf(Looper.getMainLooper()).idle();
        // The spec dialog for part 3001 offers 远山 as an enabled choice; picking it reloads the
        // fragment with part 3004, its own title and the price 159.
        View other = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "远山");
        assertTrue(other.isEnabled());
        other.performClick();
        waitFor(() -> "3004".equals(goods.getGoodsId()) && "显示屏总成 拆机件".equals(goods.goods_title.getText().toString()));
        waitFor(() -> goods.sale_price.getText().toString().contains("159"));
    }

    @Test
    public void quantityAboveTheStockStopsTheBuyButton() {
        SignedIn.asLisi();
        open(3003);
        waitFor(() -> page.buy_now.isEnabled());
        // Part 3003 has 3 in stock, so the quantity of 5 entered below exceeds it: the message
        // turns to 库存不足 and buying is disabled.
        assertEquals("仅剩3件", goods.stock_promise_msg.getText().toString());

        click(goods.spec_layout);
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.quantity_input)).setText("5");
        click(dialog.findViewById(R.id.spec_confirm));
        waitFor(() -> "库存不足".equals(goods.stock_promise_msg.getText().toString()));
        assertFalse(page.buy_now.isEnabled());
    }

    @Test
    public void reviewsTabListsTheReviewsOfThePart() {
        SignedIn.asLisi();
        open(3001);
        // Either the more-reviews link or at least one inline review shows that the review block
        // has loaded before its header is clicked.
        waitFor(() -> goods.scan_more_cmt.getVisibility() == View.VISIBLE || goods.cmt_list.getAdapter().getItemCount() > 0);
        click(goods.cmt_list_header);
        // The review header moves the pager to page index 2, where GoodsCmtListFragment holds the
        // full list.
        assertEquals(2, page.viewPager.getCurrentItem());
        RecyclerView reviews = null;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GoodsCmtListFragment) reviews = (RecyclerView) fragment.getView().findViewById(R.id.cmt_list);
        }
        // Copied into a final local so the lambda below can capture it.
        final RecyclerView list = reviews;
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void addressPickerAndCouponClaimWork() {
        SignedIn.asLisi();
        open(3001);
        click(goods.addr_layout);
        shadowOf(Looper.getMainLooper()).idle();
        DialogAddr picker = null;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogAddr) picker = (DialogAddr) fragment;
        }
        final ListView options = (ListView) picker.getView().findViewById(R.id.addr_list);
        // Each level's options load only after the previous level is picked, so every name is
        // awaited before its row index is clicked.
        for (final String name : new String[]{"北京", "朝阳区", "三环以内", "建外街道"}) {
            waitFor(() -> indexOf(options, name) >= 0);
            options.performItemClick(null, indexOf(options, name), 0);
        }
        // The four chosen levels are joined with single spaces in the address text.
        waitFor(() -> "北京 朝阳区 三环以内 建外街道".equals(goods.addr_txt.getText().toString()));

        waitFor(() -> goods.coupon_layout.getVisibility() == View.VISIBLE);
        click(goods.coupon_layout);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout canGet = (LinearLayout) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.can_get_list);
        // The first claimable coupon row counts as claimed once its have_get_icon becomes visible.
        final View row = canGet.getChildAt(0);
        click(row.findViewById(R.id.get_coupon_btn));
        waitFor(() -> row.findViewById(R.id.have_get_icon).getVisibility() == View.VISIBLE);
    }

    @Test
    public void unknownPartShowsTheServerMessage() {
        SignedIn.asLisi();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BJKDetailActivity.class);
        // 999999 has no part behind it, so the server's message appears as a toast; open is not
        // used because no goods model would ever arrive.
        intent.putExtra("", 999999L);
        Robolectric.buildActivity(BJKDetailActivity.class, intent).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("商品不存在或已下架", ShadowToast.getTextOfLatestToast());
    }
}
