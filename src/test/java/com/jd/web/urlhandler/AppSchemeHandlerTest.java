package com.jd.web.urlhandler;

import static com.jd.jalvadex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.ihongqiqu.http.AppLogger;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.market.MarketIndexActivity;
import com.jd.jalvadex.publish_c2c.C2CGoodsPublishActivity;
import com.jd.jalvadex.search.SearchActivity;
import com.jd.web.JalvaDexWebViewClient;
import com.jd.web.JsBridge;
import com.jd.web.WebActivity;
import com.jalvadex.goodspub.UpPicDraft;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class AppSchemeHandlerTest {

    /**
     * Recreated before each test, so intents started in one test never leak into the next.
     */
    private FragmentActivity page;

    @Before
    public void setUp() {
        SignedIn.asZhangsan();
        AppLogger.init(RuntimeEnvironment.getApplication(), UrlConfig.bizGatewayUrl);
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Pops the oldest intent the page started, or returns null when none is left.
     */
    private Intent next() {
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void pageLinksGoThroughTheHandlerChain() throws Exception {
        // The handler chain gets a null web view here, so both links must be handled without
        // touching a view.
        JalvaDexWebViewClient client = new JalvaDexWebViewClient(true, page, null);
        assertTrue(client.shouldOverrideUrlLoading(null,
                "openapp.jalvadex://pushToSearch?params=" + URLEncoder.encode("{\"key1\":\"手机\"}", "UTF-8")));
        Intent search = next();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());

        // An allowed https page is not loaded in place but opened in a new WebActivity.
        assertTrue(client.shouldOverrideUrlLoading(null, "https://m.jalvadex.com/m/help.html"));
        assertEquals(WebActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void eachScreenActionOpensItsScreen() throws Exception {
        // Rows are the action, its params JSON and the screen it must start. Several actions share
        // a screen, such as pushToHome and pushToProfileHome, or pushToOthersHome and getUserInfo.
        Object[][] actions = {
                {"pushToHome", "{}", com.jd.jalvadex.MainActivity.class},
                {"pushToB2CDetail", "{\"key1\":\"3001\",\"type\":\"1\"}", com.jd.jalvadex.detail_b2c.B2CDetailActivity.class},
                {"pushToMessageList", "{}", com.jd.jalvadex.message.MessageListActivity.class},
                {"pushToProfileHome", "{}", com.jd.jalvadex.MainActivity.class},
                {"pushToProfileCenter", "{}", com.jd.jalvadex.mine.PersonSettingActivity.class},
                {"pushToC2CDetail", "{\"key1\":\"1001\"}", com.jd.jalvadex.detail.ProductDetailActivity.class},
                {"pushToActivity", "{\"key1\":\"https://m.jalvadex.com/m/act.html\"}", WebActivity.class},
                {"pushToOthersHome", "{\"key1\":10002}", com.jd.jalvadex.mine.PersonSettingActivity.class},
                {"getUserInfo", "{\"uin\":10002}", com.jd.jalvadex.mine.PersonSettingActivity.class},
                {"showBigPic", "{\"pics\":[\"jfs/t1/a.jpg\",\"jfs/t1/b.jpg\"],\"index\":1}", com.jd.jalvadex.photo.PhotoViewActivity.class},
                {"showSearchPage", "{\"searchKey\":\"手机\",\"searchType\":\"12\"}", com.jd.jalvadex.search.SearchListActivity.class},
                {"showSearchList", "{\"shopId\":\"88\"}", com.jd.jalvadex.search.SearchListActivity.class},
                {"secondKill", "{}", com.jd.jalvadex.seckill.SeckillActivity.class},
                {"publish", "{\"promotionId\":\"7\"}", com.jd.jalvadex.publish.ResellListActivity.class},
                {"chatWithTimLineInHelpCenter", "{\"key0\":\"help\"}", WebActivity.class},
                {"marketDetail", "{\"id\":\"1\"}", com.jd.jalvadex.market.detail.MarketDetailActivity.class},
                {"marketInviteList", "{\"id\":\"1\"}", com.jd.jalvadex.market.mactivity.InviteUserListActivity.class},
                {"marketCreate", "{}", com.jd.jalvadex.market.mactivity.MarketCheckQuaActivity.class},
                {"myMarket", "{}", com.jd.jalvadex.market.mactivity.MyMarketActivity.class},
        };
        for (Object[] action : actions) {
            // A fresh handler is made for each action.
            new AppSchemeHandler(page).handleUrl("openapp.jalvadex://" + action[0] + "?params=" + URLEncoder.encode((String) action[1], "UTF-8"));
            Intent started = next();
            // The action name is the failure message, and a missing intent fails the comparison as
            // null rather than throwing.
            assertEquals((String) action[0], ((Class<?>) action[2]).getName(), started == null ? null : started.getComponent().getClassName());
        }
    }

    @Test
    public void goodsEditOpensThePublishPageWithTheStoredItem() throws Exception {
        new AppSchemeHandler(page).handleUrl("openapp.jalvadex://goodsEdit?params="
                + URLEncoder.encode("{\"key1\":\"1001\"}", "UTF-8"));
        final Intent[] started = new Intent[1];
        // goodsEdit starts its screen only later, so the test polls; the one-slot array lets the
        // lambda keep the intent it found.
        waitFor(() -> (started[0] = next()) != null);
        assertEquals(C2CGoodsPublishActivity.class.getName(), started[0].getComponent().getClassName());
        UpPicDraft draft = started[0].getParcelableExtra(C2CGoodsPublishActivity.EXTRA_DRAFT);
        // The draft sent to the publish page has type 2 and a numeric commodity id taken from the
        // string key1.
        assertEquals(2, draft.type);
        assertEquals(1001, draft.commodityId);
    }

    @Test
    public void poolPublishFromAPageChecksTheRealNameAndOpensTheFormForThePool() throws Exception {
        // The bridge forwards poolPublish for the signed-in zhangsan; the form opens directly, and
        // the poolId from params arrives as EXTRA_POOL_ID.
        new JsBridge(page).ppAppMessageHandler(URLEncoder.encode("{\"method\":\"poolPublish\",\"params\":{\"poolId\":\"55\"}}", "UTF-8"));
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = next()) != null);
        assertEquals(C2CGoodsPublishActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("55", started[0].getStringExtra(C2CGoodsPublishActivity.EXTRA_POOL_ID));
    }

    @Test
    public void sellerWithoutRealNameIsAskedToVerifyBeforeTheSchemePublish() throws Exception {
        // Switching to lisi makes c2cPublish stop at a dialog; confirming it opens the real-name
        // page for uin 10002 in a WebActivity.
        SignedIn.asLisi();
        new AppSchemeHandler(page).handleUrl("openapp.jalvadex://c2cPublish?params=" + URLEncoder.encode("{}", "UTF-8"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent verify = next();
        assertEquals(WebActivity.class.getName(), verify.getComponent().getClassName());
        assertTrue(verify.getStringExtra("url"), verify.getStringExtra("url").contains("realname.html?uin=10002"));
    }

    @Test
    public void scriptBridgeOpensTheMarketHome() throws Exception {
        // marketHome starts its screen synchronously, so the intent is read without waiting.
        new JsBridge(page).ppAppMessageHandler(URLEncoder.encode("{\"method\":\"marketHome\"}", "UTF-8"));
        assertEquals(MarketIndexActivity.class.getName(), next().getComponent().getClassName());
    }
}
