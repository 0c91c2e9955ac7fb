/*
 * Static entry points for push: start and stop it, record opened messages, bind or unbind a client
 * id, and load vendor ids and keys from the manifest. Binding first uses the built-in channel with
 * device type 0 and no token. It then repeats the bind with the vendor token that the receivers
 * stored through CommonUtil.registerDeviceToken.
 */
package com.jd.push.lib;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.push.lib.config.PushConfig;
import com.jd.push.lib.register.PushRegistrar;
import com.jd.push.lib.utils.CommonUtil;
import com.weltetia.jdpush_new.JDPushManager;
import com.weltetia.jdpush_new.util.RomUtil;

/**
 * 推送调用类
 */

public class MixPushManager {

    private static final String TAG = MixPushManager.class.getSimpleName();

    /**
     * 调用自有推送sdk注销服务
     */
    public static void stopJDPush(Context context) {
        JDPushManager.unRegisterPush(context);
    }

    /**
     * 调用推送sdk启动服务.
     */
    public static void register(Context context) {
        try {
            // Any Exception from registration is only logged, so the caller cannot tell that
            // start-up failed.
            PushRegistrar.registerPush(context);
        } catch (Exception e) {
            Log.e(TAG, "抱歉服务启动异常了");
        }

    }


    /**
     * Simple wrapper over recordOpenPushInfo in order to send information about when
     * a given push message was opened.
     */

    public static void openPushInfo(Context context, int type, String category, String id, String sid, String uid) {
        // The value 1 is always passed as the fifth argument; the other arguments go through
        // unchanged.
        JDPushManager.recordOpenPushInfo(context,type,category,id,1,sid,uid);
    }

    /**
     * Simple wrapper over bindClientId in order to bind the client id to the push service.
     *
     * @param clientId push clientId
     */
    public static void bindClientId(final Context context, String clientId) {
        try {
            // A null or empty id returns before any bind call.
            if (TextUtils.isEmpty(clientId)) {
                return;
            }
            JDPushManager.bindClientId(context, 0, clientId, null);
            Log.d(TAG, "jdpush推送绑定");
            int roomType = RomUtil.getDevice();
            // 厂商rom设备再用厂商token绑定
            if (roomType != 0 && 6 != roomType) {

                // getToken gives "" until a receiver has saved a token for this type, and the
                // empty check then skips the vendor bind.
                String token = CommonUtil.getToken(context, RomUtil.getDevice());
                if (!TextUtils.isEmpty(token)) {
                    JDPushManager.bindClientId(context, roomType, clientId, token);
                    Log.d(TAG, "厂商rom推送绑定");
                }
            }
        } catch (Error error) {
            ThrowableExtension.printStackTrace(error);
        }
    }

    public static void unBindClientId(Context context, String clientId) {
        try {
            if (TextUtils.isEmpty(clientId)) {
                return;
            }
            JDPushManager.unBindClientId(context, 0, clientId, null);
            Log.d(TAG, "jdpush推送解绑");
            int device = RomUtil.getDevice();
            // Mirrors bindClientId: it undoes the default bind, then the vendor-token bind under
            // the same conditions.
            if (device != 0 && 6 != device) {
                String token = CommonUtil.getToken(context, RomUtil.getDevice());
                if (!TextUtils.isEmpty(token)) {
                    JDPushManager.unBindClientId(context, device, clientId, token);
                    Log.d(TAG, "厂商rom推送解绑");
                }
            }
        } catch (Error error) {
            ThrowableExtension.printStackTrace(error);
        }
    }

    /**
     * 配置推送参数
     */
    public static void initConfiguration(Context context){
        // Fills PushConfig from manifest meta-data. PushRegistrar later passes these Xiaomi and
        // Meizu ids and keys to the vendor SDKs.
        PushConfig.setMiuiAppInfo(CommonUtil.getMiuiAppId(context), CommonUtil.getMiuiAppKey(context));
        PushConfig.setFlymeAppInfo(CommonUtil.getFlymeAppId(context), CommonUtil.getFlymeAppKey(context));
    }
}
