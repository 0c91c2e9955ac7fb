/*
 * Starts push for the current device. The built-in channel is always registered first. Then the
 * vendor SDK matching RomUtil.getDevice() is asked for a token, using ids and keys from
 * PushConfig. Tokens come back through the broadcastreceiver classes.
 */
package com.jd.push.lib.register;

import android.app.ActivityManager;
import android.content.Context;

import com.huawei.android.pushagent.api.PushManager;
import com.jd.push.lib.config.PushConfig;
import com.weltetia.jdpush_new.JDPushManager;
import com.weltetia.jdpush_new.util.RomUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class PushRegistrar {

    private static final String TAG = PushRegistrar.class.getSimpleName();

    public static void registerPush(Context context) {
        // A null context makes the whole call a no-op.
        if (context != null) {

            JDPushManager.registerPush(context);
        /*
         * 根据厂商类型进行注册
		 */
            if (RomUtil.getDevice() == 2) { // 华为
                PushManager.requestToken(context);
            } else if (RomUtil.getDevice() == 1) { // 小米
                // Xiaomi registration is skipped in every process except the main one.
                if (isMainProcess(context)) {//miui特殊处理
                    MiPushClient.registerPush(context, PushConfig.getMiuiAppId(), PushConfig.getMiuiAppKey());
                }
            } else if (RomUtil.getDevice() == 3) { // 魅族
                com.meizu.cloud.pushsdk.PushManager.register(context, PushConfig.getFlymeAppId(), PushConfig.getFlymeAppKey());
            }
        }
    }

    /**
     * 判断是否主进程
     */
    private static boolean isMainProcess(Context mContext) {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        String mainProcessName = mContext.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // A process counts as main only when its pid is this one and its name equals the
            // package name. A process named with a suffix such as ":push" therefore does not
            // match.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
