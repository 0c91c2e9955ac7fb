/*
 * Base receiver for the in-app push broadcast. It reads the message text and type, and passes type
 * 2 to onPushMessage, type 5 to onToken along with the device type, and type 6 to onClickMessage.
 * Any other type, and a missing one (read as 0), is ignored.
 */
package com.jd.push.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jd.push.lib.utils.PushMessageUtil;

/**
 * 接收 PushMessageUtil 的应用内广播并分发：2 透传消息, 5 厂商 token, 6 通知点击
 */
public abstract class MixPushMessageReceiver extends BroadcastReceiver {

    public abstract void onPushMessage(Context context, String content);

    public abstract void onClickMessage(Context context, String content, int type);

    public abstract void onToken(Context context, String token, int type);

    @Override
    public void onReceive(Context context, Intent intent) {
        String msg = intent.getStringExtra(PushMessageUtil.EXTRA_MSG);
        int type = intent.getIntExtra(PushMessageUtil.EXTRA_TYPE, 0);
        switch (type) {
            case 2:
                onPushMessage(context, msg);
                break;
            case 5:
                onToken(context, msg, intent.getIntExtra(PushMessageUtil.EXTRA_DEVICE_TYPE, 0));
                break;
            case 6:
                // Only reached with type 6, so onClickMessage always receives 6 here.
                onClickMessage(context, msg, type);
                break;
        }
    }
}
