/*
 * Receives Huawei push callbacks and re-broadcasts them to the app through PushMessageUtil. A
 * notification open cancels the shown notification before its message is forwarded. Pass-through
 * payloads are forwarded as text, and new tokens are stored and registered under device type 2.
 */
package com.jd.push.lib.broadcastreceiver;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.huawei.android.pushagent.PushReceiver;
import com.jd.push.lib.utils.CommonUtil;
import com.jd.push.lib.utils.PushMessageUtil;

public class EMHuaweiPushReceiver extends PushReceiver{ 
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A missing id reads as 0, which skips the cancel below; the 0 is still forwarded.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notifyId);
            }
            PushMessageUtil.sendMsgBroadcast(context,6,notifyId,extras.getString("pushMsg"));
            super.onEvent(context, event, extras);
        }
    }
     
    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {
        // Only delegates to the Huawei base class; this variant forwards nothing to the app.
        super.onPushMsg(context, msg, token);
    }
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        Log.e("MyReceiver", "这里是透传消息， msg是透传消息的字节数组 bundle字段没用");
        try {
            // The payload is decoded as UTF-8; a decoding failure goes to ThrowableExtension.printStackTrace. The method always
            // returns false.
            String content = new String(msg, "UTF-8");
            // Uses code 2, the same code as MiuiReceiver's pass-through path.
            PushMessageUtil.sendMsgToAppBroadcast(context, 2,content);
        } catch (Exception e) {
        	ThrowableExtension.printStackTrace(e);
        }
        return false;
    }
     
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        String content = "获取token和belongId成功，token = " + token + ",belongId = " + belongId;
        PushMessageUtil.sendMsgToAppBroadcast(context,5,2,token);
        // Stored under the preference key "rom_deviceToken2" and sent on to the push server only
        // when it differs from the saved token.
        CommonUtil.registerDeviceToken(context,token,2);
    }
}
