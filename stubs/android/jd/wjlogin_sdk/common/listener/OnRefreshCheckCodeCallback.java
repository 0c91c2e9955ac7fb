// Stand-in for the sign-in SDK (jd.wjlogin_sdk)'s OnRefreshCheckCodeCallback: the result of asking for a new picture check code.
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;

public interface OnRefreshCheckCodeCallback {
    void onSuccess(PicDataInfo picDataInfo);

    void onError(String error);

    void onFail(FailResult failResult);
}
