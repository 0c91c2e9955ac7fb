/*
 * Tests the About page's update check against the shared backend, which is reset before each test.
 * With a newer release patched in, the page marks it by itself and a manual check opens the update
 * dialog showing its version name. With the reset data, a manual check only shows an up-to-date
 * toast.
 */
package com.jd.jalvadex.mine;

import static com.jd.jalvadex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Before
    public void setUp() {
        BackendServer.get();
        BackendServer.reset();
    }

    @Test
    public void newerReleaseIsMarkedAndTheManualCheckOffersIt() {
        // The patched release for platform 1 carries versionCode 99 and versionName 9.9; the
        // dialog shows the name with a V prefix, so it reads V9.9.
        BackendServer.patch("{\"appReleases\":[{\"platform\":1,\"versionCode\":99,\"versionName\":\"9.9\",\"forced\":false,\"info\":\"新版本\"}]}");
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.app_version)).getText().toString().startsWith("Android版"));
        // No tap has happened yet, so the new-release icon has to come from a check the page runs
        // when it opens.
        waitFor(() -> activity.findViewById(R.id.new_icon).getVisibility() == View.VISIBLE);

        TestSupport.click(activity.findViewById(R.id.check_update));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("V9.9", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.version_name_txt)).getText().toString());
    }

    @Test
    public void manualCheckOnTheNewestReleaseSaysSo() {
        // With no release patched in, the reset backend offers nothing newer, so the manual check
        // ends in a toast instead of a dialog.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TestSupport.click(activity.findViewById(R.id.check_update));
        waitFor(() -> "当前版本是最新版,无需升级".equals(ShadowToast.getTextOfLatestToast()));
    }
}
