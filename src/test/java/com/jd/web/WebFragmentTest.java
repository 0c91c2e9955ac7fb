/*
 * Checks that WebFragment, added to a plain FragmentActivity for a signed-in user, loads a mall
 * product page through a jump-token login URL instead of loading the page itself.
 */
package com.jd.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.ihongqiqu.http.AppLogger;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.config.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {

    @Test
    public void signedInUserOpensAMallPageThroughAJumpToken() throws Exception {
        SignedIn.asZhangsan();
        AppLogger.init(RuntimeEnvironment.getApplication(), UrlConfig.bizGatewayUrl);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebFragment page = WebFragment.newInstance("https://item.m.jd.com/product/100.html");
        // commitNow attaches the fragment synchronously, so its view exists and its first load is
        // recorded before the next line reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        String loaded = shadowOf((android.webkit.WebView) page.getWebView().getChildAt(0)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://plogin.example/jump?token="));
        // The return URL is the product URL with lon=-1&lat=-1 appended, then URL-encoded as the
        // returnurl value at the very end.
        assertTrue(loaded, loaded.endsWith("returnurl=" + URLEncoder.encode("https://item.m.jd.com/product/100.html?lon=-1&lat=-1", "UTF-8")));
    }
}
