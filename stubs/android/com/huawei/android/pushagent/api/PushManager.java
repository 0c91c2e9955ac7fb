// Stand-in for the Huawei push SDK's PushManager: asking for a token gives this device one (kept in
// SharedPreferences) and hands it to the app's Huawei push receiver, as the Huawei push service does.
package com.huawei.android.pushagent.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    public static void requestToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("huawei_push", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            // The token is a random UUID made on the device, not one issued by Huawei's push
            // servers.
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        Intent intent = new Intent("com.huawei.android.push.intent.REGISTRATION");
        intent.setPackage(context.getPackageName());
        intent.putExtra("device_token", token);
        intent.putExtra("belongId", "1");
        context.sendBroadcast(intent);
    }
}
