package com.jd.push.lib.broadcastreceiver;

import android.content.Context;

import com.jd.push.lib.utils.CommonUtil;
import com.jd.push.lib.utils.PushMessageUtil;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.j_2;
import com.xiaomi.mipush.sdk.k_2;

import java.util.List;

public class MiuiReceiver extends PushMessageReceiver {

    @Override
    public void onReceiveRegisterResult(Context context, j_2 message) {

    }

    @Override
    public void onCommandResult(Context context, j_2 message) {
        String command = message.a();
        List<String> arguments = message.b();
        // First command argument, or null when there are none.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // Only a successful register result stores the token; failed results and other
            // commands are ignored. Type 1 matches the Xiaomi branch in PushRegistrar.
            if (message.c() == 0L) {
                PushMessageUtil.sendMsgToAppBroadcast(context, 5, 1, cmdArg1);
                CommonUtil.registerDeviceToken(context, cmdArg1, 1);
            }
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, k_2 message) {
        PushMessageUtil.sendMsgToAppBroadcast(context, 2, message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, k_2 message) {
        PushMessageUtil.sendMsgBroadcast(context, 6,message.f(), message.c());
        
    }

    @Override
    public void onNotificationMessageArrived(Context context, k_2 message) {
        
    }

    @Override
    public void onReceiveMessage(Context context, k_2 message) {
        
        
    }



}
