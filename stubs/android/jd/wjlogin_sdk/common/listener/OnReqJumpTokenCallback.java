// Stand-in for the sign-in SDK (jd.wjlogin_sdk)'s OnReqJumpTokenCallback: the result of asking for a jump token for a signed-in web page.
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;

public interface OnReqJumpTokenCallback {
    void onSuccess(String token, String appName);

    void onError(String error);

    void onFail(FailResult failResult);
}
