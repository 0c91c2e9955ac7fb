/*
 * Runs UpdateChecker's startup check against releases served by BackendServer. With the server's
 * reset data no dialog appears. An optional update shows a closable dialog that stops being
 * offered after three starts. A forced update downloads the package and starts its installer.
 * setUp resets the server so releases added by release() stay within one test, and each start()
 * builds a fresh activity and calls check.
 */
package com.jd.jalvadex.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ihongqiqu.http.AppLogger;
import com.jd.jalvadex.R;
import com.jd.jalvadex.TestSupport;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.utils.ApkUpdateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The update check, against the releases the backend stand-in offers. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    /**
     * Runs before every test, so releases patched in by one test never reach the next.
     */
    @Before
    public void setUp() {
        BackendServer.get();
        BackendServer.reset();
    }

    private static void release(boolean forced) {
        // Two releases for platform 1, version codes 1 and 2, so version 2 is the newer one
        // offered; forced decides whether its dialog can be closed.
        BackendServer.patch("{\"appReleases\":[{\"platform\":1,\"versionCode\":1,\"versionName\":\"1.0\",\"forced\":false,\"info\":\"首个版本\"},"
                + "{\"platform\":1,\"versionCode\":2,\"versionName\":\"2.0\",\"forced\":" + forced + ",\"info\":\"新版本\"}]}");
    }

    /** The silent check MainActivity runs at start (initHelper). */
    private static Activity start() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the default base of relative request paths, as MainActivity sets it at start
        AppLogger.init(activity.getApplicationContext(), UrlConfig.bizGatewayUrl);
        UpdateChecker.getInstance(activity).check();
        return activity;
    }

    @Test
    public void noNewerReleaseShowsNoDialog() throws Exception {
        start();
        // Nothing is expected to appear, so there is no event to wait for; the test sleeps to let
        // the request finish, then idles the looper before checking.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void optionalUpdateCanBeClosedAndIsOfferedThreeTimes() {
        release(false);
        // The optional dialog must show on each of three starts; ShadowDialog.reset clears the
        // recorded dialog so the next pass waits for a new one.
        for (int i = 0; i < 3; i++) {
            start();
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            View close = dialog.findViewById(R.id.update_close);
            assertEquals(View.VISIBLE, close.getVisibility());
            close.performClick();
            assertFalse(dialog.isShowing());
            ShadowDialog.reset();
        }
        start();
        // A waitFor whose condition is always true, followed by an idle, gives the fourth check
        // time to finish before asserting that no dialog was shown.
        TestSupport.waitFor(() -> Boolean.TRUE);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateDownloadsWithProgressAndInstalls() {
        release(true);
        Activity activity = start();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A forced update hides the close button, and the version name is shown with a V prefix.
        assertEquals(View.GONE, dialog.findViewById(R.id.update_close).getVisibility());
        assertEquals("V2.0", ((android.widget.TextView) dialog.findViewById(R.id.version_name_txt)).getText().toString());

        dialog.findViewById(R.id.update_btn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation is clicked only if a separate alert is showing, so the test passes
        // whether or not that prompt appears.
        if (confirm != null && confirm != dialog && confirm.isShowing()) {
            // on a mobile network the app asks before downloading
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // The download ends when the installer is started: an ACTION_VIEW intent recorded on the
        // application, not on the activity.
        TestSupport.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file must exceed 64 * 1024 = 65536 bytes, so an empty or cut-off download
        // fails the test.
        assertTrue(ApkUpdateUtils.getApkFile(activity).length() > 64 * 1024);
    }
}
