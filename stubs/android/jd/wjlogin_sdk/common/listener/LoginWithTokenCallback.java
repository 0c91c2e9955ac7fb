// Stand-in for the sign-in SDK (jd.wjlogin_sdk)'s LoginWithTokenCallback: the result of a login with a token from another app.
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;

public interface LoginWithTokenCallback {
    void onSuccess();

    void onError(String error);

    void onFail(FailResult failResult);
}
