// Stand-in for the sign-in SDK (jd.wjlogin_sdk)'s OnCommonCallback: the result of a sign-in call with no data.
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;

public interface OnCommonCallback {
    void onSuccess();

    void onError(String error);

    void onFail(FailResult failResult);
}
