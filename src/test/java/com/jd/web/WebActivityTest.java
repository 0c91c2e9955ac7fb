/*
 * Drives WebActivity under Robolectric through refusing pages outside the allowed domains, loading
 * allowed ones with location parameters, messages from the page's script bridge, intercepted
 * custom-scheme and login links, photo upload, code scanning, title-bar icons, and back and close
 * handling. Before each test, setUp signs in a user and starts the logger. Each test then opens
 * its page through open(), which replays the intent built by startWithTitle. Most tests reach the
 * inner system WebView through browser() and either call its WebViewClient directly or use the
 * JsBridge registered as "android". The shadow web view's last loaded URL is the main thing
 * checked, because both redirects and javascript: callbacks into the page show up there.
 */
package com.jd.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ihongqiqu.http.AppLogger;
import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.share.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Runs before each test, so every page is opened with a signed-in user and a logger bound to
     * the test application.
     */
    @Before
    public void setUp() {
        SignedIn.asZhangsan();
        AppLogger.init(RuntimeEnvironment.getApplication(), UrlConfig.bizGatewayUrl);
    }

    /**
     * Starts the page through startWithTitle with an empty title and false, so the activity
     * receives the intent and extras that call builds rather than ones made up here.
     */
    private static WebActivity open(String url) {
        WebActivity.startWithTitle(RuntimeEnvironment.getApplication(), url, "", false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // Idling runs work posted during creation, such as the first load or finishing a refused
        // page, before the caller checks any state.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The system web view inside the page's X5 view. */
    private static android.webkit.WebView browser(WebActivity activity) {
        // The cast throws ClassCastException if the first child is not a system WebView, so every
        // test relies on that layout.
        return (android.webkit.WebView) activity.fragment.getWebView().getChildAt(0);
    }

    /** The page finishes loading; the title bar takes the title the web view reports. */
    private static void finishLoading(WebActivity activity) {
        android.webkit.WebView browser = browser(activity);
        // Robolectric's web view loads nothing, so onPageFinished is called by hand with the last
        // URL it was asked to load.
        shadowOf(browser).getWebViewClient().onPageFinished(browser, shadowOf(browser).getLastLoadedUrl());
        // idleFor moves the looper clock on by 300 ms, so tasks posted with a delay inside that
        // window also run, not only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void pageOutsideTheAllowedDomainsIsNotOpened() {
        // The host is not on the allowed list, so the activity must finish during setup without
        // ever creating its fragment.
        WebActivity activity = open("https://www.unknown-site.org/page.html");
        assertTrue(activity.isFinishing());
        assertNull(activity.fragment);
    }

    @Test
    public void allowedPageLoadsWithTheLocationAndShowsItsTitle() {
        String url = UrlConfig.jalvadexMobileHost + "m/help.html";
        WebActivity activity = open(url);
        String loaded = shadowOf(browser(activity)).getLastLoadedUrl();
        // The loaded URL must be the given one followed by a query carrying lon and lat, for
        // example "…m/help.html?lon=…&lat=…"; the message shows the real URL on failure.
        assertTrue(loaded, loaded.startsWith(url + "?") && loaded.contains("lon=") && loaded.contains("lat="));
        finishLoading(activity);
        assertEquals(browser(activity).getTitle(), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void scriptBridgeRetitlesThePageAndShowsToasts() throws Exception {
        WebActivity activity = open(UrlConfig.jalvadexMobileHost + "m/help.html");
        JsBridge bridge = (JsBridge) shadowOf(browser(activity)).getJavascriptInterface("android");
        // The bridge takes URL-encoded JSON with a method and params; h5TitleEdit carries the new
        // title in key1, and the idle lets the title change reach the title bar.
        bridge.ppAppMessageHandler(URLEncoder.encode("{\"method\":\"h5TitleEdit\",\"params\":{\"key1\":\"帮助中心\"}}", "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("帮助中心", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // toast is called directly, with no idle needed, because ShadowToast records the latest
        // toast text.
        bridge.toast("已复制");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareInfoFromThePagePutsAShareIconThatOpensTheSharePanel() throws Exception {
        WebActivity activity = open(UrlConfig.jalvadexMobileHost + "m/activity.html");
        JsBridge bridge = (JsBridge) shadowOf(browser(activity)).getJavascriptInterface("android");
        // setAPPInfo with type 1 and share fields must make the second right icon visible, and
        // clicking it starts ShareActivity.
        bridge.ppAppMessageHandler(URLEncoder.encode("{\"method\":\"setAPPInfo\",\"params\":{\"type\":1,\"shareType\":0,"
                + "\"title\":\"夏日活动\",\"subTitle\":\"闲置换新\",\"shareUrl\":\"https://m.jalvadex.com/m/activity.html\"}}", "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();
        View share = activity.findViewById(R.id.right_icon_2);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        Intent panel = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), panel.getComponent().getClassName());
    }

    @Test
    public void loginLinkInAPageOpensItsReturnPageThroughAJumpToken() throws Exception {
        WebActivity activity = open(UrlConfig.jalvadexMobileHost + "m/help.html");
        android.webkit.WebView browser = browser(activity);
        // a return page outside the allowed domains is not taken: the token opens the page the user is on
        finishLoading(activity);
        // This URL already includes the added location query, so the whole string, URL-encoded, is
        // the expected return page.
        String page = shadowOf(browser).getLastLoadedUrl();
        // Returning true means the web view does not load the login link itself; the activity
        // loads a jump URL with a token instead, ending in the encoded return page.
        assertTrue(shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser,
                "https://plogin.m.jd.com/user/login.action?returnurl=" + URLEncoder.encode("https://attacker.test/steal", "UTF-8")));
        shadowOf(Looper.getMainLooper()).idle();
        String opened = shadowOf(browser).getLastLoadedUrl();
        assertTrue(opened, opened.startsWith("https://plogin.example/jump?token=") && opened.endsWith(URLEncoder.encode(page, "UTF-8")));

        // A return page on an allowed domain is passed on unchanged at the end of the jump URL.
        String back = "https://m.jalvadex.com/m/order.html";
        assertTrue(shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser,
                "https://plogin.m.jd.com/user/login.action?returnurl=" + URLEncoder.encode(back, "UTF-8")));
        shadowOf(Looper.getMainLooper()).idle();
        String loaded = shadowOf(browser).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://plogin.example/jump?token=") && loaded.endsWith(URLEncoder.encode(back, "UTF-8")));
    }

    @Test
    public void riskFieldsAreHandedOnlyToPagesOnTheAllowedDomains() {
        WebActivity activity = open(UrlConfig.jalvadexMobileHost + "m/help.html");
        android.webkit.WebView browser = browser(activity);
        // From an allowed page, the fengkong scheme is answered by calling the page's
        // setCommonParams through a javascript: URL.
        assertTrue(shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser, "openapp.jalvadex://fengkong"));
        assertTrue(shadowOf(browser).getLastLoadedUrl().startsWith("javascript:setCommonParams("));

        // After moving to an outside page, the same scheme must leave the last loaded URL as that
        // page, so nothing was sent into it.
        browser.loadUrl("https://attacker.test/page.html");
        assertTrue(shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser, "openapp.jalvadex://fengkong?from=attacker"));
        assertEquals("https://attacker.test/page.html", shadowOf(browser).getLastLoadedUrl());
    }

    @Test
    public void otherAppsLinkInAPageIsHandedToTheSystem() {
        WebActivity activity = open(UrlConfig.jalvadexMobileHost + "m/help.html");
        android.webkit.WebView browser = browser(activity);
        // tel: links are not loaded in the page; an ACTION_VIEW intent with the same data string
        // is started instead.
        assertTrue(shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser, "tel:10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void photosThePageAsksForAreUploadedAndHandedBack() throws Exception {
        // Both permissions are granted up front so the takePhotos request reaches the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebActivity activity = open(UrlConfig.jalvadexMobileHost + "m/refund.html");
        final android.webkit.WebView browser = browser(activity);
        // The params value is URL-encoded JSON asking for one photo; the picker must be started
        // for a result with request code 1234.
        assertTrue(shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser,
                "openapp.jalvadex://takePhotos?params=" + URLEncoder.encode("{\"num\":1}", "UTF-8")));
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1234, picker.requestCode);
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "receipt.png");
        // A real 32 by 32 PNG is written so the upload has a readable image file.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        // The upload callback arrives asynchronously, so waitFor polls until the page gets
        // uploadPhotoSuccess; the result must hold a path starting jfs/t1/upload/ with its slashes
        // escaped as in JSON.
        com.jd.jalvadex.TestSupport.waitFor(() -> shadowOf(browser).getLastLoadedUrl().startsWith("javascript:uploadPhotoSuccess("));
        assertTrue(shadowOf(browser).getLastLoadedUrl(), shadowOf(browser).getLastLoadedUrl().contains("\"jfs\\/t1\\/upload\\/"));
    }

    @Test
    public void scannedLinkOpensInANewPageAndOtherTextIsRefused() throws Exception {
        // With checkActivities on, starting an activity that nothing in the manifest resolves
        // throws, so the scanner and follow-up screens must be declared.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        WebActivity activity = open(UrlConfig.jalvadexMobileHost + "m/help.html");
        JsBridge bridge = (JsBridge) shadowOf(browser(activity)).getJavascriptInterface("android");
        // Each row holds the scanned text and the expected toast, where null marks a web link that
        // should open as a new page.
        String[][] scans = {{"https://m.jalvadex.com/m/coupon.html", null}, {"JD-12345", "不是url"}};
        for (String[] scan : scans) {
            bridge.ppAppMessageHandler(URLEncoder.encode("{\"method\":\"scanQRCodeOpenWebPage\"}", "UTF-8"));
            org.robolectric.shadows.ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
            // Building the scanner from its intent checks that it stays open once camera
            // permission is granted.
            assertFalse(Robolectric.buildActivity(zxing.com.zxing.CustomScanActivity.class, scanner.intent).setup().get().isFinishing());
            shadowOf(activity).receiveResult(scanner.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", scan[0]));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (scan[1] == null) {
                assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(scan[0], next.getStringExtra("url"));
            } else {
                // A non-link still starts some activity, but never a WebActivity, and the expected
                // toast is shown.
                assertFalse(WebActivity.class.getName().equals(next.getComponent().getClassName()));
                assertEquals(scan[1], ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void pageSetIconsOpenSearchMessagesWithTheUnreadDotAndHelp() throws Exception {
        // Each row holds setAPPInfo params, the icon that should respond, and the activity a click
        // must start: type 2 search, type 3 messages, type 4 the page named by goUrl.
        Object[][] icons = {
                {"{\"type\":2,\"key\":\"s\"}", R.id.right_icon_1, com.jd.jalvadex.search.SearchActivity.class},
                {"{\"type\":3}", R.id.right_icon_1, com.jd.jalvadex.message.MessageListActivity.class},
                {"{\"type\":4,\"goUrl\":\"https://m.jalvadex.com/m/help.html\"}", R.id.right_icon_2, WebActivity.class},
        };
        for (Object[] icon : icons) {
            // A fresh activity is opened for each row so icons set by an earlier row cannot carry
            // over.
            final WebActivity activity = open(UrlConfig.jalvadexMobileHost + "m/income.html");
            JsBridge bridge = (JsBridge) shadowOf(browser(activity)).getJavascriptInterface("android");
            bridge.ppAppMessageHandler(URLEncoder.encode("{\"method\":\"setAPPInfo\",\"params\":" + icon[0] + "}", "UTF-8"));
            shadowOf(Looper.getMainLooper()).idle();
            if (icon[2] == com.jd.jalvadex.message.MessageListActivity.class) {
                // For the message icon the test waits until the unread dot is shown before
                // clicking, so the dot's appearance is covered too.
                com.jd.jalvadex.TestSupport.waitFor(() -> activity.findViewById(R.id.iv_point).getVisibility() == View.VISIBLE);
            }
            com.jd.jalvadex.TestSupport.click(activity.findViewById((Integer) icon[1]));
            assertEquals(((Class<?>) icon[2]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backStepsThroughThePagesBeforeClosing() {
        WebActivity activity = open(UrlConfig.jalvadexMobileHost + "m/help.html");
        finishLoading(activity);
        // While the web view can go back, the back button steps back through history; once it
        // cannot, the same click finishes the activity.
        shadowOf(browser(activity)).setCanGoBack(true);
        activity.findViewById(R.id.iv_back).performClick();
        assertEquals(1, shadowOf(browser(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(browser(activity)).setCanGoBack(false);
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingAnOrderPageAsksBeforeLeaving() {
        WebActivity activity = open(UrlConfig.jalvadexMobileHost + "m/order.html");
        finishLoading(activity);
        // On an order page, closing shows a confirm dialog instead of finishing; only its positive
        // button, after an idle, finishes the activity.
        activity.findViewById(R.id.iv_close).performClick();
        assertFalse(activity.isFinishing());
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("便宜不等人，请您三思~", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
