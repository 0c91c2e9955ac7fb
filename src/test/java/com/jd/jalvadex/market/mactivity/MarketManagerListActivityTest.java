/*
 * Exercises a market host's management menu against the BackendServer. The flows are reaching the
 * menu from My Markets, editing the notice, listing members, and changing the background through
 * an image upload. Screens are started through their static start methods from TestSupport.host()
 * and then built from the intent each one started. Results from child screens are passed back by
 * hand with receiveResult. bgImg reads market 1 as visitors get it, and managedList digs the
 * second page's list out of MyMarketActivity.
 */
package com.jd.jalvadex.market.mactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.TestSupport;
import com.jd.jalvadex.account.ImageUploader;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.market.detail.MarketDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MarketManagerListActivityTest {

    @Before
    public void setUp() {
        BackendServer.get();
        BackendServer.reset();
    }

    @Test
    public void hostManagesTheMarketFromMyMarkets() {
        // Signed in with uin 10001, the same uin passed to MyMarketActivity.start.
        SignedIn.switchTo("zhangsan", 10001, "张三");
        MyMarketActivity.start(TestSupport.host(), "10001", true);
        final MyMarketActivity mine = Robolectric.buildActivity(MyMarketActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        final TabLayout tabs = (TabLayout) mine.findViewById(R.id.tabLayout);
        // The tabs are filled asynchronously; both must exist before the pager is moved to the
        // second page.
        TestSupport.waitFor(() -> tabs.getTabCount() == 2);
        ((ViewPager) mine.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The second page's fragment and its view appear only after creation, so managedList may
        // return null while polling; exactly one managed market row is expected.
        TestSupport.waitFor(() -> managedList(mine) != null && managedList(mine).getChildCount() == 1);
        managedList(mine).getChildAt(0).findViewById(R.id.text_manager).performClick();
        Intent manage = shadowOf(mine).getNextStartedActivity();
        assertEquals(MarketManagerListActivity.class.getName(), manage.getComponent().getClassName());

        final MarketManagerListActivity menu = Robolectric.buildActivity(MarketManagerListActivity.class, manage).setup().get();
        // Waits for the market name to load before checking the member count shown alongside it.
        TestSupport.waitFor(() -> "朝阳二手交流圈".equals(((TextView) menu.findViewById(R.id.market_name)).getText().toString()));
        assertEquals("2", ((TextView) menu.findViewById(R.id.user_num)).getText().toString());

        // the notice: edited, saved, and shown to the market's visitors
        menu.findViewById(R.id.rl_notice).performClick();
        // The notice editor is started for a result; its intent is used both to build the editor
        // and to hand the result back.
        ShadowActivity.IntentForResult edit = shadowOf(menu).getNextStartedActivityForResult();
        MarketEditNoticeActivity notice = Robolectric.buildActivity(MarketEditNoticeActivity.class, edit.intent).setup().get();
        ((EditText) notice.findViewById(R.id.et_title)).setText("新规");
        ((EditText) notice.findViewById(R.id.et_content)).setText("周末集中交易");
        notice.findViewById(R.id.btn_ok).performClick();
        // Saving goes through the backend, so the editor is awaited until it finishes rather than
        // checked at once.
        TestSupport.waitFor(notice::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(notice).getResultCode());
        // Hands RESULT_OK with no data back to the menu, as the system would once the editor
        // finished.
        shadowOf(menu).receiveResult(edit.intent, Activity.RESULT_OK, null);

        // The saved notice is checked through the detail screen, by waiting for its btn_mkt_go
        // button to become visible.
        MarketDetailActivity.start(TestSupport.host(), "1");
        final MarketDetailActivity detail = Robolectric.buildActivity(MarketDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> detail.findViewById(R.id.btn_mkt_go).getVisibility() == android.view.View.VISIBLE);

        // the members list
        menu.findViewById(R.id.rl_user_manager).performClick();
        Intent members = shadowOf(menu).getNextStartedActivity();
        // The member list is opened with type 11 in its intent.
        assertEquals(11, members.getIntExtra("type", 0));
        final MarketManagerActivity memberList = Robolectric.buildActivity(MarketManagerActivity.class, members).setup().get();
        final RecyclerView rows = (RecyclerView) memberList.findViewById(R.id.recyclerView);
        // Rows are bound asynchronously; once both exist, the second row's name is checked.
        TestSupport.waitFor(() -> rows.getChildCount() == 2);
        assertEquals("李四", ((TextView) rows.getChildAt(1).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void theHostChangesTheBackground() throws Exception {
        SignedIn.switchTo("zhangsan", 10001, "张三");
        MarketManagerListActivity.start(TestSupport.host(), "1");
        final MarketManagerListActivity menu = Robolectric.buildActivity(MarketManagerListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> ((TextView) menu.findViewById(R.id.market_name)).length() > 0);

        // A 64 by 32 PNG is written with java.awt into the app's files directory, because the
        // picker result only carries file paths.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bg.png");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "png", photo);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());

        // the upload cannot reach the server, or what comes back is no reply: the loading dialog closes again
        String uploadUrl = ImageUploader.uploadUrl;
        try {
            // Two failing targets: port 1 on the loopback address, where nothing answers, and a
            // gateway url that serves a file instead of an upload reply.
            for (String failing : new String[]{"http://127.0.0.1:1/image/imageUpload", UrlConfig.bizGatewayUrl + "app/jalvadex.apk"}) {
                ImageUploader.uploadUrl = failing;
                menu.findViewById(R.id.rl_bg).performClick();
                ShadowActivity.IntentForResult picker = shadowOf(menu).getNextStartedActivityForResult();
                // The picker's result carries the chosen paths under SELECTED_PHOTOS, which starts
                // the upload.
                shadowOf(menu).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
                // The latest dialog is the loading one the upload shows; it must be showing now
                // and must close even though the upload fails.
                final Dialog loading = ShadowDialog.getLatestDialog();
                assertTrue(loading.isShowing());
                TestSupport.waitFor(() -> !loading.isShowing());
            }
        } finally {
            ImageUploader.uploadUrl = uploadUrl;
        }

        // With the real url restored, the same photo is uploaded again.
        menu.findViewById(R.id.rl_bg).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(menu).getNextStartedActivityForResult();
        shadowOf(menu).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        // The stored background becomes a path under jfs/t1/upload/ once the market is updated.
        TestSupport.waitFor(() -> bgImg().startsWith("jfs/t1/upload/"));
    }

    /** The market's background as its visitors get it. */
    private static String bgImg() {
        return TestSupport.market("1").bgImg;
    }

    /**
     * Returns null until MyMarketActivity holds at least two fragments and the second has a view;
     * callers poll it inside waitFor.
     */
    private static RecyclerView managedList(MyMarketActivity activity) {
        java.util.List<android.support.v4.app.Fragment> pages = activity.getSupportFragmentManager().getFragments();
        if (pages.size() < 2 || pages.get(1).getView() == null) return null;
        return (RecyclerView) pages.get(1).getView().findViewById(R.id.recyclerView);
    }
}
