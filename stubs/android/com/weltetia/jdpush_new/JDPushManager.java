// Stand-in for the maker's push SDK (com.weltetia.jdpush_new)'s JDPushManager. There is no push server: the
// own channel is registered on this device, a message handed to deliverMessage (the server's part) reaches
// the app's push receivers as a pass-through message while it is registered, and the reports to the server
// (client id binding, vendor tokens, opened messages) go nowhere.
package com.weltetia.jdpush_new;

import android.content.Context;

import com.jd.push.lib.utils.PushMessageUtil;

public class JDPushManager {

    private static volatile boolean registered;

    public static void registerPush(Context context) {
        registered = true;
    }

    public static void unRegisterPush(Context context) {
        registered = false;
    }

    /** A message of the own channel: its JSON (MSG, MSGSEQ, ECHO, MSGID) goes to the app as a pass-through message. */
    public static void deliverMessage(Context context, String message) {
        if (registered) {
            PushMessageUtil.sendMsgToAppBroadcast(context, 2, message);
        }
    }

    public static void bindClientId(Context context, int deviceType, String clientId, String deviceToken) {
    }

    public static void unBindClientId(Context context, int deviceType, String clientId, String deviceToken) {
    }

    public static void registDevToken(Context context, int deviceType, String deviceToken) {
    }

    public static void recordOpenPushInfo(Context context, int deviceType, String msgSeq, String echo, int openType,
                                          String msgId, String deviceToken) {
    }
}
