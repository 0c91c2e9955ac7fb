// Stand-in for the Hyphenate (Easemob) IM SDK's EMCallBack: the result of an IM call.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
