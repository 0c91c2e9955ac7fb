/*
 * Seeds one hosting application into the backend and checks that its review page shows the
 * submitted market and applicant fields.
 */
package com.jd.jalvadex.market.mactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MarketApplyReviewActivityTest {

    @Before
    public void setUp() {
        BackendServer.get();
        BackendServer.reset();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theApplicationShowsWhatWasSent() {
        // Application 7 belongs to uin 10004 and targets market "2", with marketType 2 and sex
        // "1"; the test signs in as that uin before opening it.
        BackendServer.patch("{\"marketApplies\": [{\"applyId\": 7, \"applyType\": 1, \"uin\": 10004, \"marketId\": \"2\","
                + " \"marketName\": \"图书漂流集市\", \"marketType\": 2, \"className\": \"学习办公\", \"auditStatus\": 0,"
                + " \"name\": \"店长\", \"sex\": \"1\", \"mobile\": \"13800000004\", \"createTime\": 1765000000000, \"updateTime\": 0}]}");
        SignedIn.switchTo("dianzhu", 10004, "店长");
        // The id "7" is the applyId, not the market id, and type 1 selects the review of a hosting
        // application.
        MarketApplyReviewActivity.start(TestSupport.host(), "7", 1);
        // the progress rows' colours are blank (MarketItemAdapter bindProgress), so the screen is not laid out
        final MarketApplyReviewActivity review = Robolectric.buildActivity(MarketApplyReviewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().start().resume().get();
        TestSupport.waitFor(() -> "图书漂流集市".equals(text(review, R.id.text_name)));
        // marketType 2 is shown as 兴趣集市.
        assertEquals("兴趣集市", text(review, R.id.text_type1));
        assertEquals("学习办公", text(review, R.id.text_type2));
        assertEquals("店长", text(review, R.id.text_user_name));
        // sex "1" is shown as 女.
        assertEquals("女", text(review, R.id.text_gender));
        assertEquals("13800000004", text(review, R.id.text_phone));
    }
}
