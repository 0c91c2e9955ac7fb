/*
 * Receives Xiaomi push callbacks and forwards the register result, pass-through messages and
 * notification clicks to the app. It uses the same PushMessageUtil codes as the Huawei receiver
 * and stores its token under device type 1.
 */
package com.jd.push.lib.broadcastreceiver;

import android.content.Context;

import com.jd.push.lib.utils.CommonUtil;
import com.jd.push.lib.utils.PushMessageUtil;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

public class MiuiReceiver extends PushMessageReceiver {

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument is taken as the token; with no arguments it is null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // Only a zero result code counts as success, so a failed registration forwards and
            // stores nothing.
            if (message.getResultCode() == 0L) {
                PushMessageUtil.sendMsgToAppBroadcast(context, 5, 1, cmdArg1);
                CommonUtil.registerDeviceToken(context, cmdArg1, 1);
            }
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        PushMessageUtil.sendMsgToAppBroadcast(context, 2, message.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Matches the Huawei click path: code 6 with the notification id and content.
        PushMessageUtil.sendMsgBroadcast(context, 6,message.getNotifyId(), message.getContent());
        
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        
        
    }



}
