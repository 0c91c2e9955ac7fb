/*
 * Builds every address once, when the class is first loaded, by passing fixed hosts through host.
 * Page addresses such as categoryUrl are then joined from jalvadexMobileHost. The server setting
 * must therefore be in place before this class is first used. Reassigning a host field later does
 * not change addresses already built from it.
 */
package com.jd.jalvadex.config;

/**
 * 接口与页面地址
 * <p>
 * Every host below goes through {@link #host(String)}: when the system property
 * "jalvadex.server" is set (e.g. "http://127.0.0.1:41234"), "https://HOST/path" is served from
 * there as "&lt;server&gt;/HOST/path"; when it is unset the hosts stay as written.
 */
public class UrlConfig {

    /** Prefixes of scheme-less "HOST/path" addresses; they follow the setting too. */
    public static final String httpsScheme = host("https://");
    public static final String httpScheme = host("http://");
    /**
     * Left as written, unlike the two prefixes above, so it ignores the server setting.
     */
    public static final String httpsColon = "https:";

    /** 业务网关 */
    public static String bizGatewayUrl = host("https://bizgw.example/");
    /**
     * Copies the value at load time; assigning bizGatewayUrl later leaves BASE_URL unchanged.
     */
    public static String BASE_URL = bizGatewayUrl;
    /** 交易网关 */
    public static String dealGatewayUrl = host("https://dealgw.example/");
    /** 圈子网关 */
    public static String marketGatewayUrl = host("https://marketgw.example/");
    public static String MARKET_GATEWAY_URL = marketGatewayUrl;
    public static String MarketGatewayUrl = marketGatewayUrl;
    /** 二手与自营商品服务 */
    public static String UsedApiUrl = host("https://usedapi.example/");
    /** 消息通知服务 */
    public static String debugHost = host("https://notice.example/");
    /** 促销抽奖 */
    public static String PromotionHost = host("https://promotion.example/");
    /** 图片 */
    public static String imageUrl = host("https://img.example/");

    public static final String cmsPath = "cms";
    public static final String CAMS_HOST_PATH = "cms";

    /** H5 */
    public static String jalvadexMobileHost = host("https://m.jalvadex.com/");
    /**
     * Same host as jalvadexMobileHost but without the trailing slash.
     */
    public static String jalvadexMobileBase = host("https://m.jalvadex.com");
    public static String mobileBase = host("https://m.jalvadex.com/");
    public static String mobileBaseUrl = host("https://used.m.jalvadex.com/");
    public static final String helpCenterPage = "help.html";
    public static final String secretPage = "privacy.html";
    public static final String userAgreementPage = "agreement.html";
    public static final String reportPage = "report.html";
    public static String categoryUrl = jalvadexMobileHost + "category.html";
    public static String resellListUrl = jalvadexMobileHost + "resell.html";
    public static String chatUrl = jalvadexMobileHost + "chat.html";
    public static String goodsDetailRentUrl = jalvadexMobileHost + "rent/detail.html?productId=%s";

    /** The one setting that points every host at another server (see the class comment). */
    public static String host(String url) {
        String server = System.getProperty("jalvadex.server");
        // An unset or empty property leaves every address exactly as written.
        if (server == null || server.length() == 0) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + "/" + url.replaceFirst("^(https?:)?//", "");
    }
}
