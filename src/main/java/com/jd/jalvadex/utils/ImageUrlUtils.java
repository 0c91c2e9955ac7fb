/*
 * Turns image references into loadable URLs. resolveImageUrl picks a prefix from UrlConfig based
 * on the form of the reference and, when a width and height are given, rewrites the first jfs/
 * segment to carry a size prefix. toImageUrl and toDefaultImageUrl pass no size, toSizedImageUrl
 * passes one, and toQualityImageUrl also appends a JPEG quality suffix. Null or empty input gives
 * an empty string.
 */
package com.jd.jalvadex.utils;

import android.text.TextUtils;

import com.ihongqiqu.util.TextUtil;
import com.jd.jalvadex.config.UrlConfig;

import java.util.regex.Pattern;

/**
 * <p></p>
 * 1. 传入完整URL之后返回一个URL <br>
 * 2. 传入非完整url之后返回一个url. <br>
 * 3. jfs:URL,加上倍图. <br>
 * 4. 传入原始URL，加上倍图信息，以及压缩质量，然后返回URL <br>
 * 5. 如果传入为空，就返回一个空串<br>
 */

public class ImageUrlUtils {

    /**
     * Matches a host without a scheme: img followed by up to two digits, m or storage, then
     * ".imgcdn.example", e.g. "img12.imgcdn.example/a.jpg".
     */
    private static String imgHostRegex = "^((img\\d{0,2})|m|storage)(\\.imgcdn\\.example).*";
    /**
     * The same hosts written protocol-relative, e.g. "//img12.imgcdn.example/a.jpg".
     */
    private static String imgHostSlashRegex = "^((//img\\d{0,2})|(//m)|(//storage))(\\.imgcdn\\.example).*";
    /**
     * Matches a group path of g plus one to three digits and a slash, e.g. "g15/M00/a.jpg".
     */
    private static String groupPathRegex = "^(g\\d{1,3}/).*";
    /**
     * The size prefix before jfs/ is optional, so an existing "s100x100_jfs/" is replaced rather
     * than doubled.
     */
    private static String jfsSizePrefixRegex = "(s\\d{1,4}x\\d{1,4}_)?jfs/";


    /**
     * 将传入的url转换成realUrl，例如: <br>
     * 1. jfs/xxx.png => {imageUrl}jfs/xxx.png <br>
     * 2. 由于此方法不会为URL指定倍图,建议在调用此一方法后在对URL进行加工处理
     *
     * @param url 传入的url
     * @return 返回转换后的url
     */
    public static String toImageUrl(String url) {
        return resolveImageUrl(url, 0, 0);
    }

    /**
     * @param url    传入的url
     * @param width  识别后的path添加上宽度
     * @param height 识别后的path添加上高度
     * @return 返回转换后的url
     */
    private static String resolveImageUrl(String url, int width, int height) {
        String realUrl = "";
        if (TextUtil.isEmpty(url)) {
            return realUrl;
        }

        Pattern imgHostPattern = Pattern.compile(imgHostRegex, Pattern.CASE_INSENSITIVE);
        Pattern imgHostSlashPattern = Pattern.compile(imgHostSlashRegex, Pattern.CASE_INSENSITIVE);
        Pattern groupPathPattern = Pattern.compile(groupPathRegex, Pattern.CASE_INSENSITIVE);
        // The first matching branch wins. The http test ignores leading spaces, but the URL is
        // kept untrimmed, and input matching no form is returned unchanged.
        if (url.trim().startsWith("http")) {
            realUrl = url;
        } else if (url.startsWith("jfs/")) {
            realUrl = UrlConfig.imageUrl + url;
        } else if (imgHostPattern.matcher(url).matches()) {
            realUrl = UrlConfig.httpsScheme + url;
        } else if (imgHostSlashPattern.matcher(url).matches()) {
            realUrl = UrlConfig.httpsColon + url;
        } else if (groupPathPattern.matcher(url).matches()) {
            realUrl = UrlConfig.imageUrl + url;
        } else {
            realUrl = url;
        }

        // Both sizes must be positive. For example, 200 and 300 turn ".../jfs/t1/a.jpg" into
        // ".../s200x300_jfs/t1/a.jpg"; URLs without jfs/ are left as they are.
        if (height > 0 && width > 0) {
            realUrl = realUrl.replaceFirst(jfsSizePrefixRegex, "s" + width + "x" + height + "_jfs/");
        }
        return realUrl;
    }

    /**
     * 与toImageUrl(URL)的结果相同
     *
     * @param url 传入的url
     * @return 转换后的url
     */
    public static String toDefaultImageUrl(String url) {
        return toImageUrl(url);
    }

    /**
     * 主要是对toImageUrl(URL)的Size版本
     * @param url    传入的url
     * @param width  倍图添加上宽度
     * @param height 倍图添加上高度
     * @return 返回转换后的url
     */
    public static String toSizedImageUrl(String url, int width, int height) {
        return resolveImageUrl(url, width, height);
    }

    /**
     * 主要是对toSizedImageUrl(String url, int width, int height)的Quality版本
     * @param url     传入的url
     * @param width   倍图添加上宽度
     * @param height  倍图添加上高度
     * @param quality 倍图添加上压缩(1-100)
     * @return 返回转换后的url
     */
    public static String toQualityImageUrl(String url, int width, int height, int quality) {
        String realUrl = resolveImageUrl(url, width, height);
        if (!TextUtils.isEmpty(realUrl)) {
            // Quality outside 1 to 100 becomes 70; for example, 0 and 150 both give 70.
            if (quality > 100 || quality < 1) {
                quality = 70;
            }
            // The suffix is added only to jfs URLs ending in jpg or jpeg (case-sensitive);
            // "…/jfs/a.jpg" with 80 becomes "…/jfs/a.jpg!q80.jpg".
            if (realUrl.contains("jfs/") && (realUrl.endsWith("jpg") || realUrl.endsWith("jpeg"))) {
                realUrl += "!q" + quality + ".jpg";
            }
        }
        return realUrl;
    }

    public static boolean isGifUrl(String url) {
        // Matches only an all-lowercase or all-uppercase ".gif" ending.
        return !TextUtils.isEmpty(url) && (url.endsWith(".gif") || url.endsWith(".GIF"));
    }

}
