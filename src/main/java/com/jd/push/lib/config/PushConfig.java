/*
 * Static holders for the per-vendor push app id and key. Each getter returns null until its setter
 * has been called, and a later call to a setter replaces both values.
 */
package com.jd.push.lib.config;

/**
 * 厂商推送的 appId/appKey，由 MixPushManager.initConfiguration 从 manifest 读入
 */
public class PushConfig {

    private static String miuiAppId;
    private static String miuiAppKey;
    private static String flymeAppId;
    private static String flymeAppKey;

    public static void setMiuiAppInfo(String appId, String appKey) {
        miuiAppId = appId;
        miuiAppKey = appKey;
    }

    public static void setFlymeAppInfo(String appId, String appKey) {
        flymeAppId = appId;
        flymeAppKey = appKey;
    }

    public static String getMiuiAppId() {
        return miuiAppId;
    }

    public static String getMiuiAppKey() {
        return miuiAppKey;
    }

    public static String getFlymeAppId() {
        return flymeAppId;
    }

    public static String getFlymeAppKey() {
        return flymeAppKey;
    }
}
