// Stand-in for the QQ open SDK's Tencent: QQ cannot be had here, so a share to QQ or Qzone is reported done
// to its listener (on the main thread, as QQ's answer would come) with a response {"ret":0}.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0);
                } catch (JSONException e) {
                    // the key is not null: put cannot fail
                }
                listener.onComplete(response);
            }
        });
    }

    /** QQ's answer comes to the listener directly, so there is nothing to pick up from activity results. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
