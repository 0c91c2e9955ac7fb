/*
 * Robolectric tests of the kept-draft prompt on RecycleActivity's publish menu. setUp stores a
 * draft for the signed-in user, opens the page, and completes its web page load by hand. It then
 * opens the publish menu and taps the icon, which raises the prompt because a draft exists.
 * Accepting the prompt starts C2CGoodsPublishActivity carrying the draft; declining it starts the
 * form with no draft and empties the stored value.
 */
package com.jd.jalvadex.recycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ihongqiqu.http.AppLogger;
import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.publish_c2c.C2CGoodsPublishActivity;
import com.jd.jalvadex.utils.LoginState;
import com.jd.kv.manager.KvManager;
import com.jalvadex.goodspub.UpPicDraft;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RecycleActivityTest {

    private RecycleActivity activity;
    /**
     * Built from the pin after sign-in, so the seeded draft belongs to the current user.
     */
    private String draftKey;

    @Before
    public void setUp() {
        SignedIn.asZhangsan();
        AppLogger.init(RuntimeEnvironment.getApplication(), UrlConfig.bizGatewayUrl);
        draftKey = "pub_goods_draft" + LoginState.getLoginHelper().getPin();
        // The seeded draft JSON has type 0, a title, and both prices at -1.0; only the title is
        // checked later.
        KvManager.getInstance().put(draftKey, "{\"type\":0,\"title\":\"一箱旧书\",\"sellPrice\":-1.0,\"primePrice\":-1.0}");
        activity = Robolectric.buildActivity(RecycleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the category page finishes loading
        android.webkit.WebView browser = (android.webkit.WebView) activity.webFragment.getWebView().getChildAt(0);
        shadowOf(browser).getWebViewClient().onPageFinished(browser, shadowOf(browser).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pub_btn).getVisibility());
        activity.findViewById(R.id.pub_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pub_layout).getVisibility());
        activity.findViewById(R.id.pub_icon).performClick();
    }

    /**
     * Returns the latest alert dialog after checking that it is the continue-editing prompt, so
     * each test presses a button on the right dialog.
     */
    private AlertDialog draftPrompt() {
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有未编辑完的商品，是否继续编辑？", shadowOf(prompt).getMessage().toString());
        return prompt;
    }

    @Test
    public void publishMenuOffersToContinueTheKeptDraft() {
        draftPrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(C2CGoodsPublishActivity.class.getName(), publish.getComponent().getClassName());
        UpPicDraft draft = publish.getParcelableExtra(C2CGoodsPublishActivity.EXTRA_DRAFT);
        assertEquals("一箱旧书", draft.title);
    }

    @Test
    public void startingOverDropsTheKeptDraft() {
        draftPrompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(C2CGoodsPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertNull(publish.getParcelableExtra(C2CGoodsPublishActivity.EXTRA_DRAFT));
        // Declining empties the stored draft, so the next publish starts without a prompt.
        assertEquals("", KvManager.getInstance().get(draftKey));
    }
}
