// Stand-in for the sign-in SDK (jd.wjlogin_sdk)'s WXLoginCallback: the result of a WeChat login.
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.BindResult;
import jd.wjlogin_sdk.model.FailResult;

public interface WXLoginCallback {
    void onSuccess();

    void onError(String error);

    void onFail(FailResult failResult, BindResult bindResult);
}
