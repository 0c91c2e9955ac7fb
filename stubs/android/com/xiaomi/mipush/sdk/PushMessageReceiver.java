// Stand-in for the Xiaomi push SDK's PushMessageReceiver: the app's receiver of the Xiaomi push service's
// broadcasts. RECEIVE_MESSAGE with a "command" extra is a command result (its argument in "content", its
// "resultCode"); without one it is a message: "content", "notifyId", and "clicked" when its notification was
// tapped (else a pass-through message). MESSAGE_ARRIVED is a shown notification.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    static final String EXTRA_COMMAND = "command";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_RESULT_CODE = "resultCode";
    static final String EXTRA_NOTIFY_ID = "notifyId";
    static final String EXTRA_CLICKED = "clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        String content = intent.getStringExtra(EXTRA_CONTENT);
        if (ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            String command = intent.getStringExtra(EXTRA_COMMAND);
            if (command != null) {
                MiPushCommandMessage message = new MiPushCommandMessage(command,
                        content == null ? Collections.<String>emptyList() : Collections.singletonList(content),
                        intent.getLongExtra(EXTRA_RESULT_CODE, 0L));
                onCommandResult(context, message);
                if (MiPushClient.COMMAND_REGISTER.equals(command)) {
                    onReceiveRegisterResult(context, message);
                }
            } else {
                MiPushMessage message = new MiPushMessage(content, intent.getIntExtra(EXTRA_NOTIFY_ID, 0));
                if (intent.getBooleanExtra(EXTRA_CLICKED, false)) {
                    onNotificationMessageClicked(context, message);
                } else {
                    onReceivePassThroughMessage(context, message);
                }
                onReceiveMessage(context, message);
            }
        } else if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, new MiPushMessage(content, intent.getIntExtra(EXTRA_NOTIFY_ID, 0)));
        }
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }
}
