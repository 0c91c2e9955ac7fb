// Stand-in for EaseUI (the Easemob IM UI kit)'s EaseUI: set up once with the IM, it has the notifier shown for
// each message that reaches the local IM store.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.List;

public class EaseUI {

    private static final EaseUI INSTANCE = new EaseUI();

    private EaseNotifier notifier;

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /**
     * The options are ignored and the IM client is not initialized here, whereas EaseUI's init
     * passes the options to EMClient's init.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        if (notifier != null) {
            return true;
        }
        notifier = new EaseNotifier(context.getApplicationContext());
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    notifier.onNewMsg(message);
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        });
        return true;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }
}
