// Stand-in for the Weibo SDK's WbShareHandler: Weibo cannot be had here, so a share is reported done. The
// answer comes as Weibo's would, as a result intent (extra _weibo_resp_errcode: 0 done, 1 cancelled, 2 failed)
// read by doResultIntent, handed on the main thread to the sharing activity when it is a WbShareCallback.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private static final String EXTRA_ERRCODE = "_weibo_resp_errcode";

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Always true here, whatever is installed on the device.
     */
    public boolean registerApp() {
        return true;
    }

    /**
     * The message and clientOnly are ignored, where the Weibo SDK sends the post through the Weibo
     * app or its web page.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (!(activity instanceof WbShareCallback)) {
            return;
        }
        final Intent result = new Intent().putExtra(EXTRA_ERRCODE, 0);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                doResultIntent(result, (WbShareCallback) activity);
            }
        });
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_ERRCODE, -1)) {
            case 0:
                callback.onWbShareSuccess();
                break;
            case 1:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
    }
}
