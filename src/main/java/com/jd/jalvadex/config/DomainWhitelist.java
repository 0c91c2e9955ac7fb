/*
 * Fixed host list; the last entry follows UrlConfig.host, so when the server setting is present it
 * becomes that server's host.
 */
package com.jd.jalvadex.config;

import android.net.Uri;

/**
 * 本地网页域名白名单（服务端白名单不可用时使用），"."开头表示后缀匹配
 */
public class DomainWhitelist {
    public static String[] domains = {
            ".jalvadex.com",
            ".example",
            "plogin.m.jd.com",
            Uri.parse(UrlConfig.host("https://m.jalvadex.com/")).getHost()
    };
}
