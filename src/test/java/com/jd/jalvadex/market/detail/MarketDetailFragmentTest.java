/*
 * Covers a market's detail page: joining and quitting as the user dianzhu and the member count
 * that follows, then the host's manage mode for topping and removing goods. open and memberCount
 * each start an activity through its static start method, build it from the recorded intent, and
 * wait until its name field is filled. SignedIn switches the user for the whole app, so the count
 * is read as zhangsan and the acting user is switched back before the next action.
 */
package com.jd.jalvadex.market.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.TestSupport;
import com.jd.jalvadex.market.mactivity.MarketManagerListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MarketDetailFragmentTest {

    @Before
    public void setUp() {
        BackendServer.get();
        BackendServer.reset();
    }

    private static MarketDetailActivity open(String marketId) {
        MarketDetailActivity.start(TestSupport.host(), marketId);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final MarketDetailActivity activity = Robolectric.buildActivity(MarketDetailActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> text(activity, R.id.tv_mkt_name).length() > 0);
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Always reads market 1's manager page; the count is the user_num text, so it is compared as a
     * string.
     */
    private static String memberCount() {
        MarketManagerListActivity.start(TestSupport.host(), "1");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final MarketManagerListActivity manager = Robolectric.buildActivity(MarketManagerListActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> text(manager, R.id.market_name).length() > 0);
        return text(manager, R.id.user_num);
    }

    @Test
    public void joiningAndQuittingChangeTheMemberCount() {
        SignedIn.switchTo("dianzhu", 10004, "店长");
        final MarketDetailActivity detail = open("1");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_join_market).getVisibility());
        detail.findViewById(R.id.btn_join_market).performClick();
        // Joining counts as done once the publish button appears.
        TestSupport.waitFor(() -> detail.findViewById(R.id.btn_mkt_publish).getVisibility() == View.VISIBLE);
        SignedIn.switchTo("zhangsan", 10001, "张三");
        // Market 1 counts 3 members after dianzhu joins and 2 after quitting, so the reset data
        // starts it at 2.
        assertEquals("3", memberCount());

        // a member's share menu offers quitting (action 1); its result 1 quits the market
        SignedIn.switchTo("dianzhu", 10004, "店长");
        detail.findViewById(R.id.btn_share).performClick();
        ShadowActivity.IntentForResult menu = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(MarketShareActivity.class.getName(), menu.intent.getComponent().getClassName());
        assertEquals(1, menu.intent.getIntExtra("action", 0));
        // The menu activity is built from the recorded intent; its action click sets result code
        // 1, which is then delivered to the detail page by hand.
        MarketShareActivity share = Robolectric.buildActivity(MarketShareActivity.class, menu.intent).setup().get();
        share.findViewById(R.id.tv_mkt_action).performClick();
        assertEquals(1, shadowOf(share).getResultCode());
        shadowOf(detail).receiveResult(menu.intent, 1, null);
        TestSupport.waitFor(() -> detail.findViewById(R.id.btn_join_market).getVisibility() == View.VISIBLE);
        SignedIn.switchTo("zhangsan", 10001, "张三");
        assertEquals("2", memberCount());
    }

    @Test
    public void hostTopsGoodsAndIsAskedBeforeRemovingThem() {
        SignedIn.switchTo("zhangsan", 10001, "张三");
        final MarketDetailActivity detail = open("1");
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getChildCount() >= 2);

        // the host's menu (action 2) enters the manage mode
        detail.findViewById(R.id.btn_share).performClick();
        ShadowActivity.IntentForResult menu = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(2, menu.intent.getIntExtra("action", 0));
        // Result 2 is delivered directly, without building the share page, to enter manage mode.
        shadowOf(detail).receiveResult(menu.intent, 2, null);
        TestSupport.waitFor(() -> row(list, "笔记本") != null
                && row(list, "笔记本").findViewById(R.id.btn_mkt_cancel_top).getVisibility() == View.VISIBLE);

        // top the laptop: it moves to the top of the list with its badge
        row(list, "笔记本").findViewById(R.id.btn_mkt_cancel_top).performClick();
        // The topped laptop must become the first child and show its top badge.
        TestSupport.waitFor(() -> list.getChildCount() >= 2 && list.getChildAt(0) == row(list, "笔记本")
                && list.getChildAt(0).findViewById(R.id.tv_mkt_top).getVisibility() == View.VISIBLE);

        // removing goods or their seller asks first (the dialog's button texts are blank, so it ends here)
        row(list, "手机").findViewById(R.id.btn_mkt_rm_sku).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Returns the first laid-out row whose text contains the title, or null; only rows the list
     * has already rendered are searched, hence the waits before each call.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_mkt_txt);
            if (text != null && text.getText().toString().contains(title)) return list.getChildAt(i);
        }
        return null;
    }
}
