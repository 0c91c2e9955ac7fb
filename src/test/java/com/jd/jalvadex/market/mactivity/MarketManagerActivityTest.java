/*
 * Exercises MarketManagerActivity's list types through its start methods. Type 1 picks a life
 * circle and returns it to the caller. Type 3 lists market 1's goods for the host to top or
 * remove. Type 12 lists the user's own hosting applications, each opening its review.
 */
package com.jd.jalvadex.market.mactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MarketManagerActivityTest {

    @Before
    public void setUp() {
        BackendServer.get();
        BackendServer.reset();
    }

    /**
     * Builds the list screen from the given intent and returns its RecyclerView; callers poll its
     * child count because rows load asynchronously.
     */
    private static RecyclerView open(Intent intent) {
        MarketManagerActivity list = Robolectric.buildActivity(MarketManagerActivity.class, intent).setup().get();
        return (RecyclerView) list.findViewById(R.id.recyclerView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aLifeCircleIsPickedForTheNewMarket() {
        SignedIn.switchTo("dianzhu", 10004, "店长");
        // A plain Activity is the caller, so the intent started for result is recorded on it.
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        MarketManagerActivity.startForResult(form, "", 1, 4000);
        final RecyclerView circles = open(shadowOf(form).getNextStartedActivity());
        TestSupport.waitFor(() -> circles.getChildCount() == 2);
        assertEquals("海淀中关村生活圈", text(circles.getChildAt(1), R.id.textView));

        // Picking the second row returns result code 4001 with that circle's id "2" and its name
        // as "result_content", and finishes the list.
        circles.getChildAt(1).findViewById(R.id.textView).performClick();
        // The row's context is the list activity itself, which is how the test reaches its result.
        Activity list = (Activity) circles.getContext();
        assertEquals(4001, shadowOf(list).getResultCode());
        assertEquals("2", shadowOf(list).getResultIntent().getStringExtra("result_id"));
        assertEquals("海淀中关村生活圈", shadowOf(list).getResultIntent().getStringExtra("result_content"));
        assertTrue(list.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theHostTopsGoodsInTheGoodsList() {
        SignedIn.switchTo("zhangsan", 10001, "张三");
        // Type 3 opens the goods list of market "1" for its host, uin 10001.
        MarketManagerActivity.start(TestSupport.host(), "1", 3);
        final RecyclerView goods = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestSupport.waitFor(() -> goods.getChildCount() == 2);
        assertTrue(text(goods.getChildAt(0), R.id.tv_content).startsWith("自用一年"));

        // the laptop, second, is topped and comes first with its badge
        goods.getChildAt(1).findViewById(R.id.tv_cancel_top).performClick();
        // Both conditions are polled together because the new order arrives after a reload, while
        // the count is already 2 before it.
        TestSupport.waitFor(() -> goods.getChildCount() == 2 && text(goods.getChildAt(0), R.id.tv_content).contains("办公学习")
                && goods.getChildAt(0).findViewById(R.id.top).getVisibility() == View.VISIBLE);

        // both rows show their remove buttons with their words; removing goods asks first (the dialog's button
        // texts are blank, so it ends here)
        for (int id : new int[]{R.id.tv_remove_sku, R.id.tv_remove_user}) {
            TestSupport.assertOnScreen(goods.getChildAt(1).findViewById(id));
        }
        assertEquals("移除商品", text(goods.getChildAt(1), R.id.tv_remove_sku));
        assertEquals("移除用户", text(goods.getChildAt(1), R.id.tv_remove_user));
        goods.getChildAt(1).findViewById(R.id.tv_remove_sku).performClick();
        // Only the dialog's appearance is checked; nothing is removed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myHostApplicationsOpenTheirReview() {
        BackendServer.patch("{\"marketApplies\": [{\"applyId\": 7, \"applyType\": 1, \"uin\": 10004, \"marketId\": \"2\","
                + " \"marketName\": \"图书漂流集市\", \"marketType\": 2, \"className\": \"学习办公\", \"auditStatus\": 0,"
                + " \"name\": \"店长\", \"sex\": \"1\", \"mobile\": \"13800000004\", \"createTime\": 1765000000000, \"updateTime\": 0}]}");
        SignedIn.switchTo("dianzhu", 10004, "店长");
        // Type 12 with an empty market id lists the signed-in user's hosting applications.
        MarketManagerActivity.start(TestSupport.host(), "", 12);
        final RecyclerView applies = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestSupport.waitFor(() -> applies.getChildCount() == 1);
        assertEquals("图书漂流集市", text(applies.getChildAt(0), R.id.name));

        applies.getChildAt(0).findViewById(R.id.text_manager).performClick();
        Intent review = shadowOf((Activity) applies.getContext()).getNextStartedActivity();
        assertEquals(MarketApplyReviewActivity.class.getName(), review.getComponent().getClassName());
        // The "marketId" extra carries the applyId "7", not the market id "2".
        assertEquals("7", review.getStringExtra("marketId"));
        // Type 1 comes from the application's applyType 1.
        assertEquals(1, review.getIntExtra("type", 0));
    }
}
