// Stand-in for the sign-in SDK (jd.wjlogin_sdk)'s CheckAppSignCallback: the result of checking the sign-in app's signature.
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;

public interface CheckAppSignCallback {
    void onSuccess();

    void onError(String error);

    void onFail(FailResult failResult);
}
