/*
 * Opens MainActivity under Robolectric and checks tab switching, login gating, deep links, the
 * sell flow, the privacy prompt and results coming back. setUp resets the backend, marks the
 * splash as shown and runs the app's init service before any activity is built. tearDown clears
 * the static splash flag so it does not carry into other test classes. The helpers work together:
 * open builds the activity and idles the main looper, shown reports whether a fragment of a class
 * is present and not hidden, and tab clicks a tab by index and idles.
 */
package com.jd.jalvadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.utils.PrefUtils;
import com.jd.web.WebActivity;
import com.jd.jalvadex.event.CountItem;
import com.jd.jalvadex.publish.PubActivity;
import com.jd.jalvadex.publish.ResellListActivity;
import com.jd.jalvadex.publish_c2c.C2CGoodsPublishActivity;
import com.jd.kv.manager.KvManager;
import com.jalvadex.goodspub.UpPicDraft;
import com.jd.jalvadex.utils.LoginState;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;
import util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        BackendServer.get();
        BackendServer.reset();
        // splashShown is static on MainActivity and is set before the activity is built, so the
        // activity starts treating the splash as done.
        MainActivity.splashShown = true;
        StartAppTest.runInitService(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        MainActivity.splashShown = false;
    }

    private static MainActivity open(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Advances the main looper by 300 ms so that work posted with delays up to that long runs
        // before the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    private static boolean shown(MainActivity activity, Class<?> fragment) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only the first fragment of the class is checked; a class with no fragment counts as
            // not shown.
            if (fragment.isInstance(f)) {
                return !f.isHidden();
            }
        }
        return false;
    }

    private static void tab(MainActivity activity, int position) {
        ((ViewGroup) activity.findViewById(R.id.tablayout)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messagesTabAsksForLoginAndOpensAfterIt() {
        MainActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // With no one signed in, the messages tab does not switch; it starts PortalActivity with
        // type 17, and the messages list stays hidden.
        tab(activity, 3);
        Intent portal = shadowOf(activity).getNextStartedActivity();
        assertEquals(PortalActivity.class.getName(), portal.getComponent().getClassName());
        assertEquals(17, portal.getIntExtra("type", 0));
        assertFalse(shown(activity, com.jd.jalvadex.message.MessageListFragment.class));

        // After registering, posting a CountItem carrying the same 17 the portal was given must
        // bring up the messages list.
        SignedIn.register("13900139000", "abc12345");
        EventBus.getDefault().post(new CountItem(17));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity, com.jd.jalvadex.message.MessageListFragment.class));
    }

    @Test
    public void categoryDeepLinkAndTabsSwitchScreens() {
        // The deep link's page=category query must select the category tab at start, leaving home
        // hidden.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("openapp://jalvadex?page=category"));
        MainActivity activity = open(link.setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(shown(activity, com.jd.jalvadex.category.CategoryFragment.class));
        assertFalse(shown(activity, com.jd.jalvadex.home.fragment.HomeFragment.class));

        tab(activity, 4);
        assertTrue(shown(activity, com.jd.jalvadex.mine.fragment.MineCenterFragment.class));
        tab(activity, 0);
        assertTrue(shown(activity, com.jd.jalvadex.home.fragment.HomeFragment.class));
        assertTrue(activity.getHomeFragment() != null);
    }

    @Test
    public void resellAfterLoginOpensTheResellListOfTheSavedPromotion() {
        MainActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The promotion id is saved before the CountItem(16) event. The handler must put it into
        // the resell list url as promotionId and then clear the saved key.
        PreferenceUtil.putString2(activity, "small_dog_promotion_id", "p42");
        EventBus.getDefault().post(new CountItem(16));
        shadowOf(Looper.getMainLooper()).idle();
        Intent resell = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResellListActivity.class.getName(), resell.getComponent().getClassName());
        assertTrue(resell.getStringExtra("url").contains("promotionId=p42"));
        assertEquals("", PreferenceUtil.getString(activity, "small_dog_promotion_id"));
    }

    @Test
    public void sellButtonOpensThePublishChooser() {
        MainActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TestSupport.click(activity.findViewById(R.id.sell_layout));
        // Idles 300 ms after the click, as open does, before reading the started PubActivity
        // intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent pub = shadowOf(activity).getNextStartedActivity();
        assertEquals(PubActivity.class.getName(), pub.getComponent().getClassName());
        assertTrue(pub.getBooleanExtra("send_event", false));

        PubActivity chooser = Robolectric.buildActivity(PubActivity.class, pub).setup().get();
        // No one is signed in here, so the publish icon must lead to PortalActivity; the cancel
        // icon then finishes the chooser.
        chooser.findViewById(R.id.pub_icon).performClick();
        assertEquals(PortalActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        chooser.findViewById(R.id.cancel_icon).performClick();
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void sellMenuOffersToContinueTheKeptDraft() {
        SignedIn.asZhangsan();
        // The draft is stored under "pub_goods_draft" followed by the signed-in pin, so it is
        // written after signing in and belongs only to that account.
        KvManager.getInstance().put("pub_goods_draft" + LoginState.getLoginHelper().getPin(), "{\"type\":0,\"title\":\"一箱旧书\"}");
        MainActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TestSupport.click(activity.findViewById(R.id.sell_layout));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        PubActivity chooser = Robolectric.buildActivity(PubActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        chooser.findViewById(R.id.pub_icon).performClick();
        android.app.AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // With a draft kept, the publish icon asks whether to continue. The positive button must
        // start the publish screen with the draft as a parcelable extra, title included.
        assertEquals("有未编辑完的商品，是否继续编辑？", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UpPicDraft draft = shadowOf(chooser).getNextStartedActivity().getParcelableExtra(C2CGoodsPublishActivity.EXTRA_DRAFT);
        assertEquals("一箱旧书", draft.title);
    }

    @Test
    public void privacyLinkOpensThePolicyAndDisagreeingOnlyExplains() {
        MainActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TextView content = (TextView) activity.findViewById(R.id.privacy_agree_content);
        // The first ClickableSpan in the agreement text is the policy link; calling onClick
        // directly stands in for tapping the span.
        ClickableSpan link = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0];
        link.onClick(content);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), policy.getComponent().getClassName());
        assertTrue(policy.getStringExtra("url").endsWith("privacy.html"));

        // Disagreeing opens an explaining dialog. Closing it must leave the agree button visible
        // and PrefUtils.getFirst still true, so the prompt stays pending.
        TestSupport.click(activity.findViewById(R.id.tv_privacy_no_agree));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        hint.findViewById(R.id.tv_i_konw).performClick();
        assertFalse(hint.isShowing());
        assertTrue(activity.findViewById(R.id.tv_privacy_agree).isShown());
        assertTrue(PrefUtils.getFirst(activity));
    }

    @Test
    public void closedBetaSendsAnAccountOffTheListToTheLoginPortal() {
        // Both flags are written before the activity is built, so it starts with them. The wait
        // uses peekNextStartedActivity so that polling does not consume the intent it is looking
        // for.
        PrefUtils.setFirst(RuntimeEnvironment.getApplication(), false);
        PrefUtils.setStartWhiteList(RuntimeEnvironment.getApplication(), true);
        MainActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TestSupport.waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && PortalActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void scannedLinkOpensInTheBrowser() {
        MainActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The scan is started with the SCAN action and request code 10001, and receiveResult feeds
        // a result back as if the scanner had returned. MainActivity must pass the scanned link
        // unchanged to WebActivity as its url extra.
        Intent scan = new Intent("com.google.zxing.client.android.SCAN");
        activity.startActivityForResult(scan, 10001);
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "https://m.jalvadex.com/activity/spring.html"));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.jalvadex.com/activity/spring.html", web.getStringExtra("url"));
    }

    @Test
    public void openingOnTheMineTabShowsMine() {
        // The pageIndex extra of 4 must open straight onto the mine tab, leaving home hidden.
        MainActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pageIndex", 4));
        assertTrue(shown(activity, com.jd.jalvadex.mine.fragment.MineCenterFragment.class));
        assertFalse(shown(activity, com.jd.jalvadex.home.fragment.HomeFragment.class));
    }

    @Test
    public void unreadMessagesPutADotOnTheMessagesTab() {
        SignedIn.asZhangsan();
        MainActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Child 3 of tablayout is the messages tab; with a signed-in user its iv_point dot must
        // become visible once the unread state is loaded.
        ViewGroup messagesTab = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tablayout)).getChildAt(3);
        TestSupport.waitFor(() -> messagesTab.findViewById(R.id.iv_point).getVisibility() == android.view.View.VISIBLE);
    }
}
