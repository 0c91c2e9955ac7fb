/*
 * Checks the market picker for a signed-in member. It is opened with an "index" extra and
 * preselects a row from it. Another row can then be chosen, and on confirm the picker returns
 * RESULT_OK with the chosen MarketInfo under "market".
 */
package com.jd.jalvadex.market.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.TestSupport;
import com.jd.jalvadex.market.bean.MarketInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MarketListSelectActivityTest {

    @Before
    public void setUp() {
        // Each test starts from the backend's reset data, so joins or edits made by another test
        // can't change the row counts asserted here.
        BackendServer.get();
        BackendServer.reset();
    }

    @Test
    public void pickerReturnsTheChosenJoinedMarket() {
        SignedIn.switchTo("lisi", 10002, "李四");
        // With "index" set to "2", the row at position 1 is expected to be checked, as the
        // assertion below shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketListSelectActivity.class).putExtra("index", "2");
        final MarketListSelectActivity picker = Robolectric.buildActivity(MarketListSelectActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) picker.findViewById(R.id.recyclerView);
        // Rows arrive from the backend asynchronously, so the test polls until both joined markets
        // are bound before touching them.
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        assertTrue(((RadioButton) list.getChildAt(1).findViewById(R.id.cb_select)).isChecked());

        list.getChildAt(0).findViewById(R.id.cl_layout).performClick();
        picker.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        MarketInfo market = (MarketInfo) shadowOf(picker).getResultIntent().getSerializableExtra("market");
        // Row 0 was clicked, so the returned market is the one with id "1" rather than the
        // preselected row's.
        assertEquals("1", market.marketId);
    }
}
