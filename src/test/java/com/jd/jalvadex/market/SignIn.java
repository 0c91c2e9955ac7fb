package com.jd.jalvadex.market;

import com.ihongqiqu.session.ChatSession;
import com.jd.jalvadex.utils.LoginState;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

import backend.BackendServer;

/** Signs a seeded account in as the app's register flow does, and binds its A2 on the backend stand-in. */
public final class SignIn {

    private SignIn() {
    }

    public static void as(String pin) {
        LoginState.getLoginHelper().setLoginPassword(pin, "abc12345", new OnCommonCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String s) {
            }

            @Override
            public void onFail(FailResult failResult) {
            }
        });
        String a2 = LoginState.getLoginHelper().getA2();
        BackendServer.signIn(a2, pin);
        // LoginActivity's header name is blanked, so the A2 header is put in place here
        ChatSession.getHeaders().put("A2", a2);
    }
}
