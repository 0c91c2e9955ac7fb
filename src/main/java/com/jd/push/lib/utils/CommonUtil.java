/*
 * Helpers shared by the push code: read vendor ids and keys from manifest meta-data, and keep one
 * vendor token per device type in the default SharedPreferences. The receivers write through
 * registerDeviceToken, and MixPushManager reads back through getToken when binding or unbinding a
 * client id.
 */
package com.jd.push.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.jdpush_new.JDPushManager;

/**
 * 公共方法
 */
public class CommonUtil {
    private static final String TAG = "CommonUtil";

    public static String getMiuiAppId(Context context) {
        Object appId = CommonUtil.getMetaData(context, "MIUI_APPID");
        if (appId == null) {

            return null;
        }
        // Drops the first two characters, so a meta-data value "ab12345" yields "12345"; the Flyme
        // getters below return the value unchanged.
        Log.d(TAG, appId.toString().substring(2));
        return appId.toString().substring(2);
    }

    public static String getMiuiAppKey(Context context) {
        Object appKey = CommonUtil.getMetaData(context, "MIUI_APPKEY");
        if (appKey == null) {

            return null;
        } else {
            Log.d(TAG, appKey.toString().substring(2));
            return appKey.toString().substring(2);
        }

    }

    public static String getFlymeAppId(Context context) {
        Object appId = CommonUtil.getMetaData(context, "FLYME_APPID");
        if (appId == null) {

            return null;
        }
        Log.d(TAG, appId.toString());
        return appId.toString();
    }

    public static String getFlymeAppKey(Context context) {
        Object appKey = CommonUtil.getMetaData(context, "FLYME_APPKEY");
        if (appKey == null) {

            return null;
        } else {
            Log.d(TAG, appKey.toString());
            return appKey.toString();
        }
    }

    /**
     * Returns the raw Bundle value, or null when the key is absent, the app has no meta-data or
     * the package lookup fails.
     */
    public static Object getMetaData(Context context, String key) {
        Object object = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo != null ? applicationInfo.metaData : null;
            if (bundle != null) {
                object = bundle.get(key);
            }
        } catch (PackageManager.NameNotFoundException exception) {
            ThrowableExtension.printStackTrace(exception);
        }
        return object;
    }


    public static void registerDeviceToken(Context context, String token, int deviceType) {
        if (!TextUtils.isEmpty(token)) {
            // A token equal to the saved one returns early, so a repeated callback with the same
            // token is neither saved nor re-sent.
            if (token.equals(getToken(context, deviceType))) {
                return;
            }

            // The token is saved before registDevToken runs, so later calls compare against it
            // whatever that call does.
            saveToken(context, token, deviceType);
            JDPushManager.registDevToken(context, deviceType, token);
            Log.i(TAG, "厂商rom-dt注册");
        } else {
            Log.v(TAG, "注册失败:token是空的");
        }
    }

    private static void saveToken(Context context, String token, int deviceType) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Keys are "rom_deviceToken" plus the type, e.g. "rom_deviceToken1" for the Xiaomi
        // receiver. apply() updates memory at once and writes to disk in the background.
        editor.putString("rom_deviceToken" + deviceType, token).apply();

    }

    public static String getToken(Context context, int deviceType) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns "" rather than null when nothing is stored, which the TextUtils.isEmpty checks
        // treat as no token.
        return preferences.getString("rom_deviceToken" + deviceType, "");
    }
}
