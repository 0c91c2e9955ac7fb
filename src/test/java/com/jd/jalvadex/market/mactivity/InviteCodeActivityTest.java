/*
 * Covers the invite-code screen and its invited-users list against the BackendServer. The cases
 * are an empty list, both screens opened without a market, and a QR page whose count and list grow
 * after another account joins through the inviter's link. Accounts are switched with
 * SignedIn.switchTo. openInvite starts the screen for market 1 from a host activity and returns
 * only after the QR image is set.
 */
package com.jd.jalvadex.market.mactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class InviteCodeActivityTest {

    @Before
    public void setUp() {
        // Obtains the backend before resetting it, so each test starts from the backend's reset
        // state.
        BackendServer.get();
        BackendServer.reset();
    }

    /**
     * Returns only once the invite_code image has a drawable, so callers can read the QR or the
     * invite count without waiting again.
     */
    private static InviteCodeActivity openInvite() {
        Activity host = TestSupport.host();
        InviteCodeActivity.start(host, "1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        final InviteCodeActivity activity = Robolectric.buildActivity(InviteCodeActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> ((ImageView) activity.findViewById(R.id.invite_code)).getDrawable() != null);
        return activity;
    }

    @Test
    public void invitedUsersListSaysSoWhenNobodyJoined() {
        SignedIn.switchTo("zhangsan", 10001, "张三");
        InviteCodeActivity invite = openInvite();
        TestSupport.click(invite.findViewById(R.id.invite_btn));
        final InviteUserListActivity users = Robolectric.buildActivity(InviteUserListActivity.class,
                shadowOf(invite).getNextStartedActivity()).setup().get();
        // The empty-list text is matched exactly, trailing space included.
        TestSupport.waitFor(() -> TestSupport.withText(users.getWindow().getDecorView(), "暂时还没有邀请好友 ") != null);
    }

    @Test
    public void inviteScreensWithoutAMarketSaySoAndClose() {
        // Built from an intent with no market extra and only created; the screen shows the no-data
        // toast and finishes.
        InviteUserListActivity users = Robolectric.buildActivity(InviteUserListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteUserListActivity.class)).create().get();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertTrue(users.isFinishing());
        // Clears the recorded toasts so the next assertion reads the second screen's toast and not
        // the first one's.
        ShadowToast.reset();
        InviteCodeActivity invite = Robolectric.buildActivity(InviteCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteCodeActivity.class)).create().get();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertTrue(invite.isFinishing());
    }

    @Test
    public void invitePageShowsAQrAndTheUsersWhoJoinedThroughIt() {
        SignedIn.switchTo("zhangsan", 10001, "张三");
        InviteCodeActivity invite = openInvite();
        Bitmap qr = ((BitmapDrawable) ((ImageView) invite.findViewById(R.id.invite_code)).getDrawable()).getBitmap();
        // The QR bitmap must be non-empty and square.
        assertTrue(qr.getWidth() > 0 && qr.getWidth() == qr.getHeight());
        assertEquals("已成功邀请0人", ((TextView) invite.findViewById(R.id.invite_num)).getText().toString());

        // dianzhu opens the invited link (marketDetail with the inviter's uin) and joins
        SignedIn.switchTo("dianzhu", 10004, "店长");
        // Opens market 1 with 10001 as the inviter's uin, the same uin the first account was given
        // by switchTo.
        MarketDetailActivity.start(TestSupport.host(), "1", "10001");
        final MarketDetailActivity detail = Robolectric.buildActivity(MarketDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The join button is pressed only after the market's name has loaded; the publish button
        // becoming visible marks the join as done.
        TestSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_mkt_name)).length() > 0);
        detail.findViewById(R.id.btn_join_market).performClick();
        TestSupport.waitFor(() -> detail.findViewById(R.id.btn_mkt_publish).getVisibility() == View.VISIBLE);

        // Back as the inviter, a fresh invite screen must now count one joined user.
        SignedIn.switchTo("zhangsan", 10001, "张三");
        InviteCodeActivity again = openInvite();
        // The count is loaded asynchronously, so the test waits for the text instead of asserting
        // it at once.
        TestSupport.waitFor(() -> "已成功邀请1人".equals(((TextView) again.findViewById(R.id.invite_num)).getText().toString()));
        again.findViewById(R.id.invite_btn).performClick();
        Intent list = shadowOf(again).getNextStartedActivity();
        assertEquals(InviteUserListActivity.class.getName(), list.getComponent().getClassName());
        final InviteUserListActivity users = Robolectric.buildActivity(InviteUserListActivity.class, list).setup().get();
        // The joining account's display name must appear in the invited list.
        TestSupport.waitFor(() -> TestSupport.withText(users.getWindow().getDecorView(), "店长") != null);
    }
}
