package com.jd.jalvadex.config;

/**
 * 应用标识：登录与第三方平台的应用编号
 */
public class AppConfig {
    /** 登录应用编号 */
    public static final int loginType = 100;
    /** 消息服务应用编号 */
    public static final String appId = "100";
    /** 登录环境：0 正式 */
    public static final int envType = 0;
    /** 微信应用编号 */
    public static final String uin = "wx_app_id";
    /** QQ 应用编号 */
    public static final String pin = "qq_app_id";
    /** 微博应用编号 */
    public static final String cookie = "weibo_app_key";
}
