/*
 * Routes a login result broadcast to one callback for one activity at a time. register moves the
 * receiver onto a new activity, unregistering it from the previous one first, while unregister
 * tears everything down only for the activity currently holding it. The receiver forwards code and
 * state only when type is 1 and errCode is 0.
 */
package com.jd.jalvadex.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class WxLoginHelper {
    private static WxLoginReceiver receiver;
    private static Activity activity;
    private static LoginCallback callback;

    public static void register(LoginCallback callback, Activity activity) {
        if (receiver == null) {
            receiver = new WxLoginReceiver();
        }
        WxLoginHelper.callback = callback;
        // Registering the same activity again only replaces the callback, so the receiver is never
        // registered twice on one activity.
        if (activity != null && WxLoginHelper.activity != activity) {
            if (WxLoginHelper.activity != null) {
                WxLoginHelper.activity.unregisterReceiver(receiver);
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("wxloginreceiver");
            // From Android 13 the receiver is registered as not exported, so broadcasts from other
            // apps do not reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(receiver, filter);
            }
        }
        WxLoginHelper.activity = activity;
    }

    public static void unregister(Activity activity) {
        // Calls from an activity that no longer holds the receiver are ignored, so a late
        // unregister cannot remove a newer registration.
        if (activity == null || activity != WxLoginHelper.activity) {
            return;
        }
        if (WxLoginHelper.activity != null) {
            WxLoginHelper.activity.unregisterReceiver(receiver);
        }
        receiver = null;
        callback = null;
        WxLoginHelper.activity = null;
    }

    private static class WxLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // errCode defaults to 0 and type to -1, so an intent without a type never triggers the
            // callback.
            int errCode = intent.getIntExtra("errCode", 0);
            int type = intent.getIntExtra("type", -1);
            String code = intent.getStringExtra("code");
            String state = intent.getStringExtra("state");

            if (type == 1 && errCode == 0) {
                callback.onLoginResult(code, state);
            }
        }
    }

    public interface LoginCallback {
        void onLoginResult(String code, String state);
    }
}
