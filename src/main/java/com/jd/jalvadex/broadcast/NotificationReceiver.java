/*
 * Handles a tap on a posted notification. It parses the "extras" string as a push message, takes
 * the EXTRAS field of the inner MSG JSON as the route, and starts the activity stack IntentRouter
 * builds for it. It then reports the open through MixPushManager.
 */
package com.jd.jalvadex.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.jalvadex.broadcast.intent.IntentRouter;
import com.jd.push.lib.MixPushManager;
import com.weltetia.jdpush_new.entity.JDPushMessage;
import com.weltetia.jdpush_new.util.RomUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationReceiver extends BroadcastReceiver {
    public NotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String extras = intent.getStringExtra("extras");
            JDPushMessage msg = JDPushMessage.parseJson(extras);
            JSONObject messageObj = new JSONObject(msg.getMsg());
            String url;
            if (messageObj.has("EXTRAS")) {
                url = messageObj.getString("EXTRAS");
            } else {
                // A missing EXTRAS field is passed on to IntentRouter as null.
                url = null;
            }
            // 跳转
            context.startActivities(IntentRouter.buildIntents(context, url));

            int device = RomUtil.getDevice();
            String msgseq = msg.getMsgseq();
            String echo = msg.getEcho();
            // The open is reported only when both echo and msgseq are non-empty; msgid and the
            // device token are sent as null here.
            if (!TextUtils.isEmpty(echo) && !TextUtils.isEmpty(msgseq)) {
                MixPushManager.openPushInfo(context,device, msgseq, echo, null, null);
            }
        } catch (JSONException e) {
            // If MSG is not valid JSON, nothing is launched and nothing is reported.
            ThrowableExtension.printStackTrace(e);
        }
    }
}
