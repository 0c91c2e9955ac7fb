/*
 * Drives ShareActivity under Robolectric from a host activity. Each case starts the panel through
 * startWithBean or startWithPicture, takes the recorded intent from the host's shadow, builds the
 * activity from it, then clicks a channel button. setUp installs three packages into the shadow
 * package manager before every test. Channels are checked in two ways: some must finish the panel
 * at once, and others only after the success toast appears, so the toast record is reset before
 * each of those clicks.
 */
package com.jd.jalvadex.share;

import static com.jd.jalvadex.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.jd.jalvadex.R;
import com.jd.jalvadex.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Before
    public void setUp() {
        BackendServer.get();
        for (String pkg : new String[]{"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    private static ShareActivity open() {
        ShareBean bean = new ShareBean();
        bean.title = "九成新山地自行车";
        bean.content = "骑了半年，车况很好";
        bean.url = "https://m.jalvadex.com/m/goods_detail.html?usedNo=1001";
        bean.imageUrl = com.jd.jalvadex.config.UrlConfig.imageUrl + "jfs/t1/item/1001a.jpg";
        Activity host = TestSupport.host();
        ShareActivity.startWithBean(host, bean);
        // startWithBean only records an intent on the host; building the activity from that exact
        // intent gives it the bean extras.
        Intent started = shadowOf(host).getNextStartedActivity();
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        // Runs the tasks the panel posted to the main looper during setup, so its views are ready
        // before a click.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void everyChannelSharesAndClosesThePanel() {
        // These two buttons must close the panel synchronously, so no toast is awaited.
        for (int id : new int[]{R.id.share_wx, R.id.share_fridens}) {
            ShareActivity activity = open();
            activity.findViewById(id).performClick();
            assertTrue(activity.isFinishing());
        }
        for (int id : new int[]{R.id.share_qq, R.id.share_qzone, R.id.share_weibo}) {
            // Cleared so that a success toast left from the previous channel cannot satisfy the
            // wait below.
            ShadowToast.reset();
            ShareActivity activity = open();
            activity.findViewById(id).performClick();
            waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void bundledAndRemotePicturesShare() {
        String remote = com.jd.jalvadex.config.UrlConfig.imageUrl + "jfs/t1/item/1001a.jpg";
        // Each pair is a drawable id and an image URL: first the bundled picture with an empty
        // URL, then no drawable (0) with a remote URL.
        for (Object[] picture : new Object[][]{{R.drawable.share_friend_pic, ""}, {0, remote}}) {
            for (int id : new int[]{R.id.share_qq, R.id.share_qzone, R.id.share_weibo}) {
                ShadowToast.reset();
                Activity host = TestSupport.host();
                ShareActivity.startWithPicture(host, (Integer) picture[0], (String) picture[1]);
                Intent started = shadowOf(host).getNextStartedActivity();
                ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                activity.findViewById(id).performClick();
                waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
            }
        }
    }
}
