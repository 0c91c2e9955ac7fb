/*
 * Covers creating a market. The create icon on My Markets opens the qualification check when no
 * application exists, and the pending application's review once one does. The create form refuses
 * an empty class and takes its phone from the phone check and its class from the class picker. The
 * confirm page then submits and opens the review. Request and result codes 4000/4001 and 4101/4102
 * link the form to its pickers.
 */
package com.jd.jalvadex.market.mactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.TestSupport;
import com.jd.jalvadex.market.bean.MarketApplyInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MarketCreateTest {

    @Before
    public void setUp() {
        BackendServer.get();
        BackendServer.reset();
    }

    /** My markets' create icon: the qualification check, or the review of the application already made. */
    private static Intent createIcon() {
        // Opens My Markets for uin 10004 and waits for both tabs. It then clicks the header's
        // right icon and returns whatever activity that started.
        MyMarketActivity.start(TestSupport.host(), "10004", true);
        final MyMarketActivity mine = Robolectric.buildActivity(MyMarketActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        final android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) mine.findViewById(R.id.tabLayout);
        TestSupport.waitFor(() -> tabs.getTabCount() == 2);
        mine.findViewById(R.id.right_icon).performClick();
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(mine).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void theFormAsksForTheClassAndTakesThePhoneFromThePhoneCheck() {
        SignedIn.switchTo("dianzhu", 10004, "店长");
        // Type 1 is passed as the form's extra; the form is built directly rather than through a
        // start method.
        MarketCreateActivity form = Robolectric.buildActivity(MarketCreateActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        form.findViewById(R.id.btn_next).performClick();
        // With nothing filled in, the next button only toasts that the class is missing.
        assertEquals("集市分类不能为空", ShadowToast.getTextOfLatestToast());

        TestSupport.click(form.findViewById(R.id.rl_phone));
        ShadowActivity.IntentForResult phone = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MarketPhoneActivity.class.getName(), phone.intent.getComponent().getClassName());
        // The phone check is started for result with request code 4101 and answers 4102 with the
        // number in "result_content", which the form shows as is.
        assertEquals(4101, phone.requestCode);
        shadowOf(form).receiveResult(phone.intent, 4102, new Intent().putExtra("result_content", "13800000004"));
        assertEquals("13800000004", ((TextView) form.findViewById(R.id.tv_phone)).getText().toString());
        // the market type dialog's names are blank, so no type can be chosen and the form ends here
    }

    @Test
    public void aCreatedMarketWaitsForReview() {
        SignedIn.switchTo("dianzhu", 10004, "店长");
        // No application exists after reset, so the icon leads to the qualification check.
        assertEquals(MarketCheckQuaActivity.class.getName(), createIcon().getComponent().getClassName());

        // the interest class comes from the class list (type 2) the form opens
        MarketCreateActivity form = Robolectric.buildActivity(MarketCreateActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        // Started for result from the form with an empty market id, list type 2 (classes) and
        // request code 4000.
        MarketManagerActivity.startForResult(form, "", 2, 4000);
        Intent pick = shadowOf(form).getNextStartedActivity();
        final MarketManagerActivity classes = Robolectric.buildActivity(MarketManagerActivity.class, pick).setup().get();
        final RecyclerView list = (RecyclerView) classes.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getChildCount() >= 5);
        // The fifth row (position 4) is the class with id "5"; clicking it finishes the picker
        // with result code 4001.
        list.getChildAt(4).findViewById(R.id.textView).performClick();
        assertEquals(4001, shadowOf(classes).getResultCode());
        Intent picked = shadowOf(classes).getResultIntent();
        assertEquals("5", picked.getStringExtra("result_id"));
        // Handing that result back to the form fills its class field with the picked row's text.
        shadowOf(form).receiveResult(pick, 4001, picked);
        assertEquals("学习办公", ((TextView) form.findViewById(R.id.text_life_devide)).getText().toString());

        // confirm what the form collects and submit it
        MarketApplyInfo info = new MarketApplyInfo();
        info.marketName = "旧书交换";
        info.type = "2";
        info.classId = picked.getStringExtra("result_id");
        info.content = picked.getStringExtra("result_content");
        info.userName = "店长";
        info.mobile = "13800000004";
        info.sex = "0";
        MarketCreateConfirmActivity.start(TestSupport.host(), info);
        final MarketCreateConfirmActivity confirm = Robolectric.buildActivity(MarketCreateConfirmActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("旧书交换", ((TextView) confirm.findViewById(R.id.text_market_name)).getText().toString());
        confirm.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(confirm::isFinishing);
        Intent review = shadowOf(confirm).getNextStartedActivity();
        assertEquals(MarketApplyReviewActivity.class.getName(), review.getComponent().getClassName());
        // Type 2 marks a new market's review, unlike the hosting application's type 1.
        assertEquals(2, review.getIntExtra("type", 0));
        // Submitting from the confirm page also closes the form behind it.
        TestSupport.waitFor(form::isFinishing);

        // my markets now opens that application's review
        Intent again = createIcon();
        assertEquals(MarketApplyReviewActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(review.getStringExtra("marketId"), again.getStringExtra("marketId"));
    }
}
