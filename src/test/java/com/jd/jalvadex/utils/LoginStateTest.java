/*
 * Checks that LoginState reports a signed-in user built from stored data, and that logout2 clears
 * the user, the uin and the A2 session header.
 */
package com.jd.jalvadex.utils;

import com.ihongqiqu.http.AppLogger;
import com.ihongqiqu.session.ChatSession;
import com.jalvadex.sql.common.KeyValueUtil;
import com.jd.jalvadex.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jd.wjlogin_sdk.common.WJLoginHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginStateTest {

    @Test
    public void logoutDropsTheStoredUserAndTheSessionHeader() {
        WJLoginHelper helper = LoginState.getLoginHelper();
        assertFalse(LoginState.isLoggedIn());
        SignedIn.register("13800000001", "abc12345");
        // getUin and getUserInfo read back this stored user JSON, so the 10001 and zhangsan
        // asserted below come from it.
        KeyValueUtil.insertOrUpdate("userInfor", "{\"uin\":10001,\"imPasswd\":\"im\",\"nickname\":\"zhangsan\"}");
        // Records the helper's A2 value before logout, so the final assertion, which reads
        // ChatSession's headers, has something to see removed.
        AppLogger.update("A2", helper.getA2());
        assertTrue(LoginState.isLoggedIn());
        assertEquals(10001, LoginState.getUin());
        assertEquals("zhangsan", LoginState.getUserInfo().nickname);

        LoginState.logout2();

        assertEquals(0, LoginState.getUin());
        assertNull(LoginState.getUserInfo());
        assertFalse(ChatSession.getHeaders().containsKey("A2"));
    }
}
