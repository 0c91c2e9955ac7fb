package com.jd.web.urlhandler;

import static com.jd.jalvadex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class AppSchemeHandlerTest {

    private FragmentActivity page;

    @Before
    public void setUp() {
        SignedIn.asZhangsan();
        AppLogger.init(RuntimeEnvironment.getApplication(), UrlConfig.bizGatewayUrl);
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private Intent next() {
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void pageLinksGoThroughTheHandlerChain() throws Exception {
        JalvaDexWebViewClient client = new JalvaDexWebViewClient(true, page, null);
        assertTrue(client.shouldOverrideUrlLoading(null,
                "openapp.jalvadex://pushToSearch?params=" + URLEncoder.encode("{\"key1\":\"手机\"}", "UTF-8")));
        Intent search = next();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());

        assertTrue(client.shouldOverrideUrlLoading(null, "https://m.jalvadex.com/m/help.html"));
        assertEquals(WebActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void goodsEditOpensThePublishPageWithTheStoredItem() throws Exception {
        new AppSchemeHandler(page).handleUrl("openapp.jalvadex://goodsEdit?params="
                + URLEncoder.encode("{\"key1\":\"1001\"}", "UTF-8"));
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = next()) != null);
        assertEquals(C2CGoodsPublishActivity.class.getName(), started[0].getComponent().getClassName());
        UpPicDraft draft = started[0].getParcelableExtra(C2CGoodsPublishActivity.EXTRA_DRAFT);
        assertEquals(2, draft.type);
        assertEquals(1001, draft.commodityId);
    }

    @Test
    public void scriptBridgeOpensTheMarketHome() throws Exception {
        new JsBridge(page).ppAppMessageHandler(URLEncoder.encode("{\"method\":\"marketHome\"}", "UTF-8"));
        assertEquals(MarketIndexActivity.class.getName(), next().getComponent().getClassName());
    }
}
