/*
 * Scheme and image base address, taken from UrlConfig; imageBaseUrl stays reassignable.
 */
package endpoints;

import com.jd.jalvadex.config.UrlConfig;

/**
 * 地址前缀
 */
public class UrlConstants {
    public static final String httpPrefix = UrlConfig.httpsScheme;
    public static String imageBaseUrl = UrlConfig.imageUrl;
}
