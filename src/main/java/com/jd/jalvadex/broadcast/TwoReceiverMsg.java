/*
 * Receives the mixed push library's callbacks. onPushMessage shows a local notification and posts
 * chosen event types on EventBus, onClickMessage opens the routed screens and reports the click,
 * and onToken stores the vendor token that the click report needs. The payload's MSG string is
 * itself JSON with TITLE, ALERT and EXTRAS fields. The "push_device_token" key links onToken and
 * onClickMessage, so a click that arrives before any token is stored skips the report.
 */
package com.jd.jalvadex.broadcast;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.jalvadex.R;
import com.jd.jalvadex.broadcast.intent.IntentRouter;
import com.jd.jalvadex.broadcast.model.PushMessage;
import com.jd.jalvadex.event.TitledItem;
import com.jd.jalvadex.utils.PrefUtils;
import com.jd.push.lib.MixPushManager;
import com.jd.push.lib.MixPushMessageReceiver;
import com.weltetia.jdpush_new.entity.JDPushMessage;
import com.weltetia.jdpush_new.util.RomUtil;
import com.jalvadex.shop_detail.utils.GsonUtil;

import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TwoReceiverMsg extends MixPushMessageReceiver{

    @Override
    public void onPushMessage(Context context, String content) {
        // 通知消息回调方法

        JDPushMessage msg = JDPushMessage.parseJson(content);
        // A missing field becomes null. If MSG is not valid JSON, both the notification and the
        // event dispatch are skipped.
        try {
            PushMessage message = new PushMessage();
            JSONObject messageObj = new JSONObject(msg.getMsg());
            if (messageObj.has("TITLE")) {
                message.title = messageObj.getString("TITLE");
            } else {
                message.title = null;
            }
            if (messageObj.has("ALERT")) {
                message.alert = messageObj.getString("ALERT");
            } else {
                message.alert = null;
            }
            if (messageObj.has("EXTRAS")) {
                message.extras = messageObj.getString("EXTRAS");
            } else {
                message.extras = null;
            }
            // The whole raw content, not message.extras, goes into the click broadcast, so the
            // click handler can parse the full payload again, including MSGSEQ and ECHO.
            showNotification(context, message.title, message.alert, content);
            // Only the EXTRAS string is checked for events. This runs even if the notification
            // failed, because showNotification swallows its own errors.
            dispatchEvent(message.extras);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onClickMessage(Context context, String content, int type) {
        // 推送消息被点击方法

        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject root = new JSONObject(content);

                String msg = null;
                // MSG is a JSON string nested in the root object; when it is missing or empty, the
                // click does nothing.
                if (root.has("MSG")) {
                    msg = root.getString("MSG");
                }

                if (!TextUtils.isEmpty(msg)) {
                    JSONObject messageObj = new JSONObject(msg);

                    String extras;
                    if (messageObj.has("EXTRAS")) {
                        extras = messageObj.getString("EXTRAS");
                    } else {
                        // A missing EXTRAS field becomes "" here, where NotificationReceiver uses
                        // null.
                        extras = "";
                    }

                    // 打开app
                    Intent[] intents = IntentRouter.buildIntents(context, extras);
                    // Screens are started before the report fields are read, so a later parse
                    // error caught below still leaves the activities open.
                    context.startActivities(intents);

                    // 上报点击push统计
                    int device = RomUtil.getDevice();
                    String msgseq = null;
                    if (root.has("MSGSEQ")) {
                        msgseq = root.getString("MSGSEQ");
                    }
                    String echo = null;
                    if (root.has("ECHO")) {
                        echo = root.getString("ECHO");
                    }
                    String msgid = null;
                    if (root.has("MSGID")) {
                        msgid = root.getString("MSGID");
                    }
                    String deviceToken = PrefUtils.getString(context, "push_device_token");

                    // The report needs all four values. For example, a payload with no MSGID, or a
                    // device with no stored token, opens the app but sends no report.
                    if (!TextUtils.isEmpty(msgseq)
                            && !TextUtils.isEmpty(echo)
                            && !TextUtils.isEmpty(msgid)
                            && !TextUtils.isEmpty(deviceToken)) {
                        MixPushManager.openPushInfo(context, device, msgseq, echo, msgid, deviceToken);
                    }

                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onToken(Context context, String token, int type) {
        // 厂商Token回调方法，保存厂商推送Token

        if (!TextUtils.isEmpty(token)) {
            PrefUtils.putString(context, "push_device_token", token);
        }
    }

    @SuppressLint("NewApi")
    private void showNotification(Context context, String title, String alert, String extras) {
        try {
            Notification notification;
            Notification.Builder builder;
            // One random int serves as both the request code and the notification id, so a new
            // push does not replace an earlier notification or its click intent, barring a repeat
            // draw.
            int id = new Random().nextInt();

            Intent intent = new Intent("com.weltetia.jalvadex.notification.click");
            intent.putExtra("extras", extras);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            if (TextUtils.isEmpty(title)) {
                title = getAppName(context);
            }

            builder = new Notification.Builder(context);
            builder.setContentTitle(title)
                    .setContentText(alert)
                    .setContentIntent(pendingIntent);
            notification = builder.build();

            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // Only sound is a default here, because the field is assigned rather than OR-ed;
            // lights and auto-cancel come from the flags above.
            notification.defaults = Notification.DEFAULT_SOUND;
            notification.when = System.currentTimeMillis();
            notification.icon = R.mipmap.ic_launcher;

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(id, notification);
        } catch (Exception ignored) {
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void dispatchEvent(String extras) {
        try {
            if (!TextUtils.isEmpty(extras)) {
                // EXTRAS must be a JSON object. For example, {"eventType":"8"} posts
                // TitledItem("8"), while {"eventType":"10"} or a missing eventType posts nothing.
                Map extrasMapList = GsonUtil.getInstance().convertString2Bean(extras, Map.class);
                // An eventType that is not a string fails this cast, and the catch below only
                // prints the exception.
                if (extrasMapList.containsKey("eventType") && !TextUtils.isEmpty((CharSequence) extrasMapList.get("eventType"))) {
                    String eventType = (String) extrasMapList.get("eventType");
                    switch (eventType){
                        case "7":
                        case "8":
                        case "9":
                        case "13":
                        case "14":
                            EventBus.getDefault().post(new TitledItem(eventType));
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Supplies the notification title when TITLE is missing or empty: the label from the
     * application info, loaded through the package manager.
     */
    public String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = context.getApplicationInfo();
        return appInfo.loadLabel(pm).toString();
    }
}
