/*
 * Tests the user's own market page against the shared test backend. It signs in user 10002 and
 * launches MyMarketActivity through its static start helper. It then builds the activity from the
 * intent that helper queued and waits for the joined-markets list to load and lay out. Finally it
 * checks that only one pager page exists, reads the first market's name, and checks the intents
 * fired by tapping a market row and the applications link.
 */
package com.jd.jalvadex.market.mactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.TestSupport;
import com.jd.jalvadex.market.detail.MarketDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyMarketActivityTest {

    @Before
    public void setUp() {
        // Every test starts from freshly reset backend data, so nothing one test changes reaches
        // the next.
        BackendServer.get();
        BackendServer.reset();
    }

    @Test
    public void aMemberSeesTheMarketsJoinedAndTheHostApplications() {
        SignedIn.switchTo("lisi", 10002, "李四");
        // Under Robolectric, start() only records the launch intent; the next line builds the
        // activity from that intent, so the extras set here reach it as on a real launch.
        MyMarketActivity.start(TestSupport.host(), "10002", true);
        final MyMarketActivity mine = Robolectric.buildActivity(MyMarketActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The child count is awaited as well as the item count, because getChildAt(0) returns a
        // view only once rows are laid out, not merely once the adapter holds two markets.
        TestSupport.waitFor(() -> joined(mine) != null && joined(mine).getAdapter().getItemCount() == 2
                && joined(mine).getChildCount() > 0);
        // no market of lisi's own: only the joined page
        assertEquals(1, ((ViewPager) mine.findViewById(R.id.viewpager)).getAdapter().getCount());
        View first = joined(mine).getChildAt(0);
        assertEquals("朝阳二手交流圈", ((TextView) first.findViewById(R.id.name)).getText().toString());

        first.findViewById(R.id.whole).performClick();
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(MarketDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page gets the market id as a string extra, here "1" for the first joined
        // market.
        assertEquals("1", detail.getStringExtra("id"));

        TestSupport.click(mine.findViewById(R.id.tv_apply));
        Intent applies = shadowOf(mine).getNextStartedActivity();
        assertEquals(MarketManagerActivity.class.getName(), applies.getComponent().getClassName());
        // The default of 0 in getIntExtra makes a missing type extra fail this check rather than
        // pass by accident.
        assertEquals(12, applies.getIntExtra("type", 0));
    }

    private static RecyclerView joined(MyMarketActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }
}
