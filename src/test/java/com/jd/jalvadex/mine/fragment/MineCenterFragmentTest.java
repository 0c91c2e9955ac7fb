/*
 * Robolectric tests of MineCenterFragment, each time added to a bare FragmentActivity under
 * android.R.id.content. The first test checks the header, counts and order badges for a signed-in
 * user. The second sends a signed-out tap on an order row through the login portal, then back
 * through an EventBus CountItem. The third taps each menu row and checks which activity it starts.
 * Every test sets the sign-in state before it adds the fragment.
 */
package com.jd.jalvadex.mine.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineCenterFragmentTest {

    @Test
    public void showsTheSignedInUserWithCountsAndOrderBadges() {
        SignedIn.asLisi();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's views can be looked up on the
        // next lines without idling the looper.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MineCenterFragment.newInstance("", "")).commitNow();

        final TextView name = (TextView) host.findViewById(R.id.user_name);
        final TextView toPay = (TextView) host.findViewById(R.id.bar_num_pay);
        // The name and the to-pay badge fill in only after the fragment has loaded, so the test
        // waits for both before reading other views. It then expects "(2)" in pub_num, "1" on the
        // to-pay badge and an invisible receive badge.
        TestSupport.waitFor(() -> "李四".equals(name.getText().toString()) && toPay.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, host.findViewById(R.id.ly_user_name).getVisibility());
        assertEquals(View.INVISIBLE, host.findViewById(R.id.tv_login).getVisibility());
        assertEquals("(2)", ((TextView) host.findViewById(R.id.pub_num)).getText().toString());
        assertEquals("1", toPay.getText().toString());
        assertEquals(View.INVISIBLE, host.findViewById(R.id.bar_num_receive).getVisibility());
    }

    @Test
    public void signedOutOrderRowAsksForLoginAndOpensThePageAfterIt() {
        backend.BackendServer.get();
        backend.BackendServer.reset();
        // signed out as the settings page does it
        com.jd.jalvadex.utils.LoginState.logout2();
        com.jd.jalvadex.utils.LoginState.getLoginHelper().exitLogin(null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MineCenterFragment.newInstance("", "")).commitNow();
        host.findViewById(R.id.rl_waiPay).performClick();
        // While signed out, the to-pay row does not open the order page; it starts PortalActivity
        // with type 2 instead.
        Intent portal = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(com.jd.jalvadex.activity.PortalActivity.class.getName(), portal.getComponent().getClassName());
        assertEquals(2, portal.getIntExtra("type", 0));

        // the login screen signs in and hands the row's code back
        SignedIn.asLisi();
        // Posting CountItem(2) stands for the login screen returning code 2. The fragment answers
        // by starting WebActivity, so code 2 leads to the order page with state=1.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.jd.jalvadex.event.CountItem(2));
        final Intent[] page = new Intent[1];
        // The start can come after post returns, so the started-activity queue is polled until an
        // intent appears; each poll removes the intent it returns.
        TestSupport.waitFor(() -> (page[0] = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(com.jd.web.WebActivity.class.getName(), page[0].getComponent().getClassName());
        assertEquals("https://m.jalvadex.com/order.html?state=1", page[0].getStringExtra("url"));
    }

    @Test
    public void rowsOpenSettingsFeedbackMarketsAndOrders() {
        SignedIn.asLisi();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MineCenterFragment.newInstance("", "")).commitNow();
        final TextView name = (TextView) host.findViewById(R.id.user_name);
        TestSupport.waitFor(() -> "李四".equals(name.getText().toString()));
        // Each pair is a view id and the activity its click must start. The rows are clicked in
        // this order, and each click is expected to make exactly one launch.
        Object[][] rows = {
                {R.id.rl_setting, com.jd.jalvadex.mine.SettingActivity.class},
                {R.id.rl_advice, com.jd.jalvadex.mine.AdviceActivity.class},
                {R.id.my_market, com.jd.jalvadex.market.mactivity.MyMarketActivity.class},
                {R.id.tv_totla, com.jd.web.WebActivity.class},
        };
        for (Object[] row : rows) {
            TestSupport.click(host.findViewById((Integer) row[0]));
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // launch caused by its own click.
            Intent started = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            // Only the settings launch is checked for an extra: person_setting_url, which must
            // point at the person-info page.
            if (row[1] == com.jd.jalvadex.mine.SettingActivity.class) {
                assertEquals("https://m.jalvadex.com/personInfo.html", started.getExtras().getString("person_setting_url"));
            }
        }
    }
}
