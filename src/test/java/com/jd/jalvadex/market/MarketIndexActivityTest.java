/*
 * Walks from the market home page to a class page and then into a market. The home page must show
 * two recommended markets, one joined market, six class labels and at least four goods. Clicking
 * the fifth class opens MarketSortActivity for class 5, whose first market opens
 * MarketDetailActivity with id 2. Each page is built from the intent that the page before it
 * recorded.
 */
package com.jd.jalvadex.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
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
public class MarketIndexActivityTest {

    @Before
    public void setUp() {
        BackendServer.get();
        BackendServer.reset();
    }

    @Test
    public void homeShowsMarketsAndGoodsAndItsClassesOpenTheClassificationPage() {
        SignedIn.switchTo("zhangsan", 10001, "张三");
        // start only records its intent on the application; that intent is taken back to build the
        // real activity.
        MarketIndexActivity.start(TestSupport.host());
        final MarketIndexActivity home = Robolectric.buildActivity(MarketIndexActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        final RecyclerView recommended = (RecyclerView) home.findViewById(R.id.rv_recmd_market);
        final RecyclerView mine = (RecyclerView) home.findViewById(R.id.rv_my_market);
        final ViewGroup classes = (ViewGroup) home.findViewById(R.id.ll_mkt_classes);
        final RecyclerView goods = (RecyclerView) home.findViewById(R.id.recyclerView);
        // All four lists load asynchronously, so they are awaited together before anything is
        // clicked.
        TestSupport.waitFor(() -> recommended.getAdapter().getItemCount() == 2 && mine.getAdapter().getItemCount() == 1
                && classes.getChildCount() == 6 && goods.getAdapter().getItemCount() >= 4);

        ((TextView) classes.getChildAt(4)).performClick();
        Intent sortIntent = shadowOf(home).getNextStartedActivity();
        assertEquals("5", sortIntent.getStringExtra("classId"));
        final MarketSortActivity sort = Robolectric.buildActivity(MarketSortActivity.class, sortIntent).setup().get();
        final RecyclerView markets = (RecyclerView) sort.findViewById(R.id.recyclerView);
        // The first row must be the 图书漂流集市 market, whose id "2" is checked in the detail intent.
        TestSupport.waitFor(() -> markets.getChildCount() >= 1
                && TestSupport.withText(markets.getChildAt(0).findViewById(R.id.tv_mkt_name), "图书漂流集市") != null);
        markets.getChildAt(0).findViewById(R.id.cl_sort).performClick();
        Intent detail = shadowOf(sort).getNextStartedActivity();
        assertEquals(MarketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
    }
}
