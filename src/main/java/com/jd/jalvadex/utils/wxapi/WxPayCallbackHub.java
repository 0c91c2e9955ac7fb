/*
 * Process-wide singleton that hands a WeChat Pay result to one registered callback. notifyResult
 * wraps the outcome in a Message and posts it to the handler. The handler calls onSuccess or
 * onFail and then clears the callback, so each setCallback receives at most one result.
 */
package com.jd.jalvadex.utils.wxapi;

import android.os.Handler;
import android.os.Message;

import com.jd.jalvadex.base.BaseApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付Hub，进行微信支付响应分发
 */

public final class WxPayCallbackHub {

    private static WxPayCallbackHub instance = new WxPayCallbackHub();

    private WxPayCallbackHub() {
    }

    public static WxPayCallbackHub getInstance() {
        return instance;
    }

    final IWXAPI api = WXAPIFactory.createWXAPI(BaseApplication.getInstance().getApplicationContext(), null);

    private PayCallback callback;

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * initializes this class, which creates the eagerly built instance. Messages whose what is not
     * 0 are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message paramMessage) {
            switch (paramMessage.what) {
                default:
                    return;
                case 0:
                    if (callback != null) {
                        if ("OK".equals(paramMessage.obj)) {
                            callback.onSuccess();
                        } else {
                            callback.onFail();
                        }
                    }
                    // The callback is cleared even when it was already null. A later result with
                    // no new setCallback is therefore dropped.
                    callback = null;
            }
        }
    };

    public interface PayCallback {
        void onSuccess();

        void onFail();
    }

    /**
     * 在主线程分发支付结果
     */
    public void notifyResult(boolean isSuccess) {
        Message localMessage = Message.obtain();
        localMessage.what = 0;
        // The outcome travels as the string "OK" or "FAIL", and the handler treats anything other
        // than "OK" as a failure.
        localMessage.obj = (isSuccess ? "OK" : "FAIL");
        handler.sendMessage(localMessage);
    }

}
