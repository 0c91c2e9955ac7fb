/*
 * Helpers for web navigation. isAllowedDomain checks a URL's host against a JSON whitelist read
 * from KvManager. It falls back to DomainWhitelist.domains when that value is empty, unparsable or
 * has no entries, and both lists go through matchesDomain. The other methods stand alone:
 * appendQueryParam and normalizeUrl rewrite URL strings, and requestJumpToken asks the login
 * helper for a token and builds a logged-in URL from the login_status_url resource.
 * uriToSafeString gives a masked form of a Uri for display.
 */
package com.jd.jalvadex.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jd.kv.manager.KvManager;
import com.jd.jalvadex.R;
import com.jd.jalvadex.config.DomainWhitelist;
import com.jd.jalvadex.config.UrlConfig;
import com.jalvadex.domain_white_list.DomainWhiteList;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.regex.Pattern;

import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.model.FailResult;

public class UrlUtils {

    /**
     * 判定域名是否在白名单内
     * @param url 待校验的url
     * @return 是否合法
     */
    public static boolean isAllowedDomain(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if(uri != null) {
                String host = uri.getHost();
                if (!TextUtils.isEmpty(host)) {
                    // The host is lowercased, and so are the remote entries; local entries are
                    // compared as written.
                    host = host.toLowerCase();
                    // The whitelist is read and parsed again on every call.
                    String whiteDomains = KvManager.getInstance().get("domain_white_list_str");
                    if (TextUtils.isEmpty(whiteDomains)) {
                        return isLocalAllowedHost(host);
                    } else {    // 将JSON内容解析，然后逐个匹配域名
                        try {
                            Gson gson = new Gson();
                            DomainWhiteList domainWhiteList = gson.fromJson(whiteDomains, new TypeToken<DomainWhiteList>() {
                            }.getType());
                            // A non-empty remote list is final: if nothing matches, the method
                            // returns false without consulting the local list.
                            if(domainWhiteList != null && domainWhiteList.allowDomain != null && domainWhiteList.allowDomain.size() > 0){
                                Iterator iterator = domainWhiteList.allowDomain.iterator();
                                while (iterator.hasNext()) {
                                    DomainWhiteList.WhiteDomain item = (DomainWhiteList.WhiteDomain) iterator.next();
                                    if (!TextUtils.isEmpty(item.domain) && matchesDomain(host, item.domain.toLowerCase())) {
                                        return true;
                                    }
                                }
                                return false;
                            }else{
                                // 异常情况，使用本地的
                                return isLocalAllowedHost(host);
                            }
                        } catch (Exception e) {
                            // 解析失败时使用本地的
                            return isLocalAllowedHost(host);
                        }
                    }
                }
            }
        }
        return false;
    }

    private static boolean isLocalAllowedHost(String host) {
        for (String item : DomainWhitelist.domains) {
            if (matchesDomain(host, item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An entry with a leading dot, such as ".example.com", matches "example.com" and
     * "a.example.com", and a plain "example.com" matches the same two hosts. Both forms require a
     * dot boundary, so "badexample.com" does not match.
     */
    private static boolean matchesDomain(String host, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        if (domain.startsWith(".")) {
            return host.endsWith(domain) || host.equals(domain.substring(1));
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * 向URL中添加Query参数
     */
    public static String appendQueryParam(String originUrl, String paramKey, String paramValue) {
        try {
            if (!TextUtils.isEmpty(originUrl)) {
                Uri uri = Uri.parse(originUrl);
                // The parameter is skipped if it is already present, either as a parsed value or
                // as literal "?key=" or "&key=" text. The value is appended as given, and empty
                // input or any exception returns the URL unchanged.
                if (TextUtils.isEmpty(uri.getQueryParameter(paramKey)) && !originUrl.contains("?" + paramKey + "=") && !originUrl.contains("&" + paramKey + "=")) {
                    if (!originUrl.contains("?")) {
                        originUrl += "?";
                    } else {
                        originUrl += "&";
                    }
                    originUrl += (paramKey + "=" + paramValue);
                }
            }
        } catch (Exception e) {
        }
        return originUrl;
    }

    public static String normalizeUrl(String url) {
        Pattern jdPattern = Pattern.compile(".*(shop.example).*", Pattern.CASE_INSENSITIVE);
        Pattern jalvadexPattern = Pattern.compile(".*(market.example).*", Pattern.CASE_INSENSITIVE);

        if (!TextUtils.isEmpty(url)) {
            // The http test is case-sensitive, and only URLs without it get a scheme prefix.
            if (!url.startsWith("http")) {
                if (url.startsWith("//")) {
                    url = UrlConfig.httpsColon + url;
                } else if(url.indexOf("market.m.shop.example") != -1){//M站特判
                    url = UrlConfig.httpsScheme + url;
                } else if (jdPattern.matcher(url).matches()) {
                    url = UrlConfig.httpScheme + url;
                } else if (jalvadexPattern.matcher(url).matches()) {
                    url = UrlConfig.httpsScheme + url;
                } else {
                    url = UrlConfig.httpsScheme + url;
                }
            }
        }
        return url;
    }



    /**
     * 获取JumpToken，并拼接出带登录态的跳转URL
     * @param url 需要跳转的URL
     */
    public static void requestJumpToken(final String url, final JumpCallback callback) {
        // The request body is a JSON object with action "to", the target URL and the app name.
        JsonObject jObj = new JsonObject();
        jObj.addProperty("action", "to");
        jObj.addProperty("to", url);
        jObj.addProperty("app", "拍拍");

        LoginState.getLoginHelper().reqJumpToken(jObj.toString(), new OnReqJumpTokenCallback() {
            @Override
            public void onSuccess(String token, String appName) {
                // The resource is formatted with the token, the app name and the URL-encoded
                // target, in that order.
                String fullUrl = ResourceUtils.getString2(R.string.login_status_url, token, appName, URLEncoder.encode(url));
                callback.onSuccess2(fullUrl, appName);
            }

            @Override
            public void onError(String error) {
                // An error string is reported with reply code -1.
                callback.onFailure((byte) -1, error);
            }

            @Override
            public void onFail(FailResult failResult) {
                // When failResult is null, neither callback method is called.
                if (failResult != null) {
                    callback.onFailure(failResult.getReplyCode(), failResult.getMessage());
                }
            }
        });
    }
    public interface JumpCallback {
        void onFailure(byte replyCode, String message);

        void onSuccess2(String url, String appName);
    }


    /**
     * Returns a string containing a concise, human-readable description of
     * this Uri. Phone numbers and addresses are masked.
     */
    public static String uriToSafeString(Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        String ssp = uri.getSchemeSpecificPart();
        if (scheme != null) {
            if (scheme.equalsIgnoreCase("tel") || scheme.equalsIgnoreCase("sip")
                    || scheme.equalsIgnoreCase("sms") || scheme.equalsIgnoreCase("smsto")
                    || scheme.equalsIgnoreCase("mailto")) {
                StringBuilder builder = new StringBuilder(64);
                builder.append(scheme);
                builder.append(':');
                if (ssp != null) {
                    for (int i = 0; i < ssp.length(); i++) {
                        char c = ssp.charAt(i);
                        if (c == '-' || c == '@' || c == '.') {
                            builder.append(c);
                        } else {
                            builder.append('x');
                        }
                    }
                }
                return builder.toString();
            } else if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")
                    || scheme.equalsIgnoreCase("ftp")) {
                ssp = "//" + (uri.getHost() != null ? uri.getHost() : "")
                        + (uri.getPort() != -1 ? ":" + uri.getPort() : "")
                        + "/...";
            }
        }

        StringBuilder builder = new StringBuilder(64);
        if (scheme != null) {
            builder.append(scheme);
            builder.append(':');
        }
        if (ssp != null) {
            builder.append(ssp);
        }
        return builder.toString();
    }
}
