/*
 * Checks that when a request is made with no signed-in session, DataRepository shows a toast,
 * starts PortalActivity from the Application and never calls the caller's callback. The backend is
 * cleared and AppLogger is pointed at the gateway with an A2 header that matches no session. The
 * request completes on another thread, so the test waits for the toast before checking the other
 * effects.
 */
package com.jd.jalvadex.account;

import android.app.Application;
import android.content.Intent;

import com.ihongqiqu.http.AppLogger;
import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.config.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import response.ApiResponse;

import backend.BackendServer;

import static com.jd.jalvadex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {

    @Test
    public void aNotLoggedInReplyShowsTheTipAndOpensThePortalInsteadOfTheCallback() {
        BackendServer.reset();
        Application app = RuntimeEnvironment.application;
        AppLogger.init(app, UrlConfig.bizGatewayUrl);
        AppLogger.update("A2", "");
        final boolean[] called = new boolean[1];

        // The callback only raises a flag, so a false flag after the toast shows that the
        // not-logged-in path replaced the callback rather than running alongside it.
        DataRepository.getInstance().getActiveStatus(app, false, new RequestCallback<ApiResponse<Object>>() {
            @Override
            public void requestCallBack(boolean isSuccess, ApiResponse<Object> response, String msg) {
                called[0] = true;
            }
        });

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent portal = shadowOf(app).getNextStartedActivity();
        assertEquals(PortalActivity.class.getName(), portal.getComponent().getClassName());
        assertFalse(called[0]);
    }
}
