// Stand-in for the Xiaomi push SDK's MiPushMessage: a push message, its content and its notification id.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    private final String content;
    private final int notifyId;

    public MiPushMessage(String content, int notifyId) {
        this.content = content;
        this.notifyId = notifyId;
    }

    public String getContent() {
        return content;
    }

    public int getNotifyId() {
        return notifyId;
    }

    @Override
    public String toString() {
        return content;
    }
}
