/*
 * Puts the login helper, the stored session header, the backend and the key-value store into a
 * signed-in state for one seeded account. as resets the backend and then runs logIn, while
 * switchTo runs logIn over whatever the backend already holds. logIn first gives the account a
 * fixed password through register, then signs in with that password's MD5 hash. It copies the A2
 * that the sign-in produced into the stored header and into the backend session, and writes the
 * user record last. Tests call asLisi or asZhangsan before opening any screen that needs a user.
 */
package com.jd.jalvadex;

import com.ihongqiqu.http.AppLogger;
import com.ihongqiqu.session.ChatSession;
import com.jalvadex.sql.common.KeyValueUtil;
import com.jd.jalvadex.utils.LoginState;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.util.MD5;

import backend.BackendServer;

/**
 * Leaves a seeded account signed in as LoginActivity does after a successful login: the sign-in
 * holds the pin and A2, the session header is stored as LoginActivity stores it, the backend knows
 * the session, and the user record is stored as "userInfor".
 */
public final class SignedIn {

    private SignedIn() {
    }

    /**
     * get runs before reset, the same order the test classes use in their set-up, so no session or
     * data change left by an earlier test survives into this sign-in.
     */
    public static void as(String pin, long uin, String nickname) {
        BackendServer.get();
        BackendServer.reset();
        logIn(pin, uin, nickname);
    }

    /** Signs another seeded account in over the backend's current state, as a second user of the same device. */
    public static void switchTo(String pin, long uin, String nickname) {
        logIn(pin, uin, nickname);
    }

    /** Gives an account a password as the app's register flow does; the sign-in then holds it. */
    public static void register(String account, String password) {
        // The callbacks do nothing; the password takes effect when logIn tries it straight
        // afterwards.
        LoginState.getLoginHelper().setLoginPassword(account, password, new OnCommonCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onFail(FailResult result) {
            }
        });
    }

    /**
     * Every seeded account gets the same password, pw123456. getA2 is read as soon as
     * JDLoginWithPassword returns, so the sign-in must already be complete by then.
     */
    private static void logIn(String pin, long uin, String nickname) {
        WJLoginHelper helper = LoginState.getLoginHelper();
        register(pin, "pw123456");
        helper.JDLoginWithPassword(pin, MD5.encrypt32("pw123456"), null, false, new OnLoginCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onFail(FailResult result, PicDataInfo picDataInfo) {
            }

            @Override
            public void onFail(FailResult result, JumpResult jumpResult, PicDataInfo picDataInfo) {
            }
        });
        // the session header as LoginActivity stores it, under its blank name
        AppLogger.update("", helper.getA2());
        // ChatSession.reset runs on every sign-in, including switchTo, so it follows each change
        // of user.
        ChatSession.reset();
        // The backend is given the same A2 that was just stored as the header, paired with the
        // pin.
        BackendServer.signIn(helper.getA2(), pin);
        // The record is built by concatenation with no escaping, so a nickname must not contain a
        // quote. For example, uin 10002 and 李四 give
        // {"uin":10002,"nickname":"李四","imPasswd":"im10002"}.
        KeyValueUtil.insertOrUpdate("userInfor", "{\"uin\":" + uin + ",\"nickname\":\"" + nickname
                + "\",\"imPasswd\":\"im" + uin + "\"}");
    }

    /** 李四 (uin 10002): sells items 1002 and 1004, buys item 1001 (deal 9001, to pay). */
    public static void asLisi() {
        as("lisi", 10002, "李四");
    }

    /** 张三 (uin 10001): sells items 1001 and 1003, which others left messages on. */
    public static void asZhangsan() {
        as("zhangsan", 10001, "张三");
    }
}
