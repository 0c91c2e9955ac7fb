// Stand-in for the sign-in SDK (jd.wjlogin_sdk)'s WJLoginHelper. There is no sign-in service here: an account
// gets a password through setLoginPassword (the app's register flow) and then logs in with that password;
// any other login fails with a FailResult. While logged in the pin and an A2 token are kept in
// SharedPreferences, so every helper instance sees them; exitLogin clears them. Logins through the maker's
// own app, WeChat or a token from another app cannot be checked here and are refused.
package jd.wjlogin_sdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import jd.wjlogin_sdk.common.listener.CheckAppSignCallback;
import jd.wjlogin_sdk.common.listener.LoginWithTokenCallback;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.common.listener.OnRefreshCheckCodeCallback;
import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.common.listener.WXLoginCallback;
import jd.wjlogin_sdk.model.ClientInfo;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.model.WXTokenInfo;
import jd.wjlogin_sdk.util.MD5;

public class WJLoginHelper {

    /** An A2 token is good for thirty days. */
    private static final long A2_LIFETIME = 30L * 24 * 60 * 60 * 1000;
    private static final String KEY_PIN = "pin";
    private static final String KEY_A2 = "a2";
    private static final String KEY_A2_TIME = "a2_time";
    private static final String ACCOUNT_PREFIX = "account_";

    private final SharedPreferences prefs;

    public WJLoginHelper(Context context, ClientInfo clientInfo) {
        prefs = context.getSharedPreferences("wjlogin_sdk", Context.MODE_PRIVATE);
    }

    public static boolean isJdAppInstalled(Context context) {
        return false;
    }

    public static boolean isJdAppSupportAPI(Context context) {
        return false;
    }

    public void setDevelop(int develop) {
    }

    public void createGuid() {
        // the stand-in sends no device id anywhere
    }

    public String getPin() {
        return prefs.getString(KEY_PIN, "");
    }

    public String getA2() {
        return prefs.getString(KEY_A2, "");
    }

    public boolean isExistsUserInfo() {
        return !TextUtils.isEmpty(getPin());
    }

    public boolean isExistsA2() {
        return !TextUtils.isEmpty(getA2());
    }

    public boolean checkA2TimeOut() {
        return System.currentTimeMillis() - prefs.getLong(KEY_A2_TIME, 0) > A2_LIFETIME;
    }

    public boolean isNeedPwdInput() {
        return !isExistsA2() || checkA2TimeOut();
    }

    /**
     * Gives the account (a phone number) a login password: this is how an account comes to exist. The account is
     * signed in afterwards, as the app's register flow goes on to log in with it (LoginActivity's result 222).
     */
    public void setLoginPassword(String account, String password, OnCommonCallback callback) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            callback.onFail(new FailResult((byte) 1, "账号或密码为空"));
            return;
        }
        prefs.edit().putString(ACCOUNT_PREFIX + account, MD5.encrypt32(password)).apply();
        signIn(account);
        callback.onSuccess();
    }

    private void signIn(String account) {
        prefs.edit().putString(KEY_PIN, account)
                .putString(KEY_A2, UUID.randomUUID().toString().replace("-", ""))
                .putLong(KEY_A2_TIME, System.currentTimeMillis())
                .apply();
    }

    /** Logs in with the MD5 of the password, as set through setLoginPassword. */
    public void JDLoginWithPassword(String account, String passwordMd5, PicDataInfo picDataInfo, boolean safe, OnLoginCallback callback) {
        String stored = prefs.getString(ACCOUNT_PREFIX + account, null);
        if (stored == null) {
            callback.onFail(new FailResult((byte) 6, "账号不存在"), null);
        } else if (!stored.equalsIgnoreCase(passwordMd5)) {
            callback.onFail(new FailResult((byte) 8, "账号或密码不正确"), null);
        } else {
            signIn(account);
            callback.onSuccess();
        }
    }

    public void refreshImageCode(PicDataInfo picDataInfo, OnRefreshCheckCodeCallback callback) {
        callback.onFail(new FailResult((byte) 17, "无需验证码"));
    }

    public void loginWithToken(String token, LoginWithTokenCallback callback) {
        callback.onFail(new FailResult((byte) 2, "不支持此登录方式"));
    }

    public void wxLogin(WXTokenInfo info, WXLoginCallback callback) {
        callback.onFail(new FailResult((byte) 2, "不支持此登录方式"), null);
    }

    public void checkAppSign(String url, CheckAppSignCallback callback) {
        callback.onFail(new FailResult((byte) 2, "不支持此登录方式"));
    }

    /** A token for opening a page as the logged-in user; the request is {"action":"to","to":url,"app":name}. */
    public void reqJumpToken(String request, OnReqJumpTokenCallback callback) {
        if (isNeedPwdInput()) {
            callback.onFail(new FailResult((byte) 3, "未登录"));
            return;
        }
        try {
            String appName = new JSONObject(request).optString("app");
            callback.onSuccess(MD5.encrypt32(getA2() + request), appName);
        } catch (JSONException e) {
            callback.onError(e.getMessage());
        }
    }

    public void exitLogin(OnCommonCallback callback) {
        prefs.edit().remove(KEY_PIN).remove(KEY_A2).remove(KEY_A2_TIME).apply();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
