/*
 * Turns an alarm broadcast into a fixed reservation notification and carries the incoming intent's
 * "extras" string into the click broadcast unchanged. showNotification builds the notification,
 * using one random int as both the PendingIntent request code and the notification id. getAppName
 * supplies the title only when the given title is empty, which the fixed title passed by onReceive
 * never is.
 */
package com.jd.jalvadex.broadcast;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jd.jalvadex.R;

import java.util.Random;

public class AlarmNoticeReceiver extends BroadcastReceiver {
    public AlarmNoticeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        showNotification(context, "预约", "您预约的商品开始抢购了", intent.getStringExtra("extras"));
    }

    @SuppressLint("NewApi")
    private void showNotification(Context context, String title, String alert, String extras) {
        // Any failure while building or posting is swallowed, so the alarm then shows nothing.
        try {
            Notification notification;
            Notification.Builder builder;
            // A random id, which may be negative (for example -81234), keeps each notification and
            // its click intent separate from earlier ones, barring a repeat draw.
            int id = new Random().nextInt();

            Intent intent = new Intent("com.weltetia.jalvadex.notification.click");
            intent.putExtra("extras", extras);
            // The click broadcast carries the extras under the same "extras" key that
            // NotificationReceiver reads. FLAG_CANCEL_CURRENT cancels any existing matching
            // PendingIntent with this request code before making a new one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            if (TextUtils.isEmpty(title)) {
                title = getAppName(context);
            }

            builder = new Notification.Builder(context);
            builder.setContentTitle(title)
                    .setContentText(alert)
                    .setContentIntent(pendingIntent);
            notification = builder.build();

            // Flags are OR-ed onto those set by build(), so both lights and auto-cancel on tap are
            // added.
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // defaults is assigned rather than OR-ed, so sound is the only default in effect.
            notification.defaults = Notification.DEFAULT_SOUND;
            notification.when = System.currentTimeMillis();
            notification.icon = R.mipmap.ic_launcher;

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(id, notification);
        } catch (Exception ignored) {
        }
    }

    public String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = context.getApplicationInfo();
        return appInfo.loadLabel(pm).toString();
    }
}
