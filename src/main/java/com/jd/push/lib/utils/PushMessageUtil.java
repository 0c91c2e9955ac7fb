/*
 * Turns push messages, notification clicks and tokens into one broadcast action. The broadcast
 * always carries the type and text, plus either a notification id or a device type depending on
 * the method used, and MixPushMessageReceiver reads it.
 */
package com.jd.push.lib.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 把厂商推送收到的消息、点击和 token 以应用内广播交给 MixPushMessageReceiver。
 * type: 2 透传消息, 5 token, 6 通知点击
 */
public class PushMessageUtil {

    public static final String ACTION_MESSAGE = "com.jd.push.lib.action.MESSAGE";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_NOTIFY_ID = "notifyId";
    public static final String EXTRA_DEVICE_TYPE = "deviceType";
    public static final String EXTRA_MSG = "msg";

    public static void sendMsgBroadcast(Context context, int type, int notifyId, String msg) {
        Intent intent = newIntent(context, type, msg);
        intent.putExtra(EXTRA_NOTIFY_ID, notifyId);
        // The notifyId extra is added to the intent, but MixPushMessageReceiver does not read it.
        context.sendBroadcast(intent);
    }

    public static void sendMsgToAppBroadcast(Context context, int type, String msg) {
        context.sendBroadcast(newIntent(context, type, msg));
    }

    public static void sendMsgToAppBroadcast(Context context, int type, int deviceType, String token) {
        Intent intent = newIntent(context, type, token);
        // The device type is read back by the receiver only for type 5.
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        context.sendBroadcast(intent);
    }

    private static Intent newIntent(Context context, int type, String msg) {
        Intent intent = new Intent(ACTION_MESSAGE);
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_MSG, msg);
        return intent;
    }
}
