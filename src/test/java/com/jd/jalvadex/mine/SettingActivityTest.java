/*
 * Tests the settings page. The first test writes a 2048-byte cache file, checks the shown size,
 * and clears it through a confirm dialog. It then expects a toast, an empty label and the file
 * deleted, while a second clear only reports that nothing is left. It ends by logging out through
 * a confirm and checking that the login state is gone. The second test taps each navigation row
 * and checks which activity starts. afterAPause spaces the taps so none is dropped by the page's
 * fast-click guard.
 */
package com.jd.jalvadex.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.TestSupport;
import com.jd.jalvadex.utils.LoginState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void clearsTheCacheAndLogsOut() throws Exception {
        SignedIn.asZhangsan();
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 bytes is exactly 2 × 1024, which the page shows as 2.00KB.
            out.write(new byte[2048]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        final TextView size = (TextView) activity.findViewById(R.id.cache_txt);
        assertEquals("2.00KB", size.getText().toString());

        afterAPause(activity, R.id.clear_cache);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the clearing work queued by the confirm before the toast and
        // label are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("成功清除2.00KB缓存", ShadowToast.getTextOfLatestToast());
        assertEquals("", size.getText().toString());
        // The file itself may be removed a little later, so its deletion is polled instead of
        // asserted at once.
        TestSupport.waitFor(() -> !cached.exists());

        afterAPause(activity, R.id.clear_cache);
        // With nothing left to clear, no dialog appears and the toast alone reports it.
        assertEquals("缓存已清理干净", ShadowToast.getTextOfLatestToast());

        afterAPause(activity, R.id.logout_btn);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(activity::isFinishing);
        // Logout must drop both the logged-in flag and the stored user info.
        assertFalse(LoginState.isLoggedIn());
        assertTrue(LoginState.getUserInfo() == null);
    }

    @Test
    public void rowsOpenTheirPages() throws Exception {
        SignedIn.asZhangsan();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Each row pairs a view id with the activity class its tap is expected to start.
        Object[][] rows = {
                {R.id.about_jalvadex, AboutActivity.class},
                {R.id.share_friend, com.jd.jalvadex.share.ShareActivity.class},
                {R.id.ll_privacy_policy, com.jd.web.WebActivity.class},
        };
        for (Object[] row : rows) {
            afterAPause(activity, (Integer) row[0]);
            android.content.Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
        }
    }

    /** Taps closer than 500 ms apart count as one (ViewUtil.isFastClick). */
    private static void afterAPause(SettingActivity activity, int id) throws InterruptedException {
        // 600 ms clears the 500 ms window, so every tap counts even when taps follow each other in
        // one test.
        Thread.sleep(600);
        activity.findViewById(id).performClick();
    }
}
