/*
 * Builds the device and app description the login SDK needs, keeps one shared WJLoginHelper, reads
 * the logged-in user from the local key-value store, and drives IM login and logout.
 * getLoginHelper creates the helper once from getClientInfo, and isLoggedIn and the A2-based
 * requests all go through that one instance. User data lives under the "userInfor" key:
 * loginImWithA2 writes it after the server answers, getUin, getUserInfo and loginIm read it back,
 * and logout2 deletes it. loginIm falls back to the A2 request when no stored user exists, and
 * goes through a reset request when IM login fails with code 202.
 */
package com.jd.jalvadex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ihongqiqu.session.ChatSession;
import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.jd.kv.manager.KvManager;
import com.jd.jalvadex.base.BaseApplication;
import com.jd.jalvadex.config.AppConfig;
import com.jd.jalvadex.config.UrlConfig;
import com.hyphenate.easeui.model.LoginUserData;
import com.jd.push.lib.MixPushManager;
import com.jalvadex.shop_detail.utils.GsonUtil;
import com.jalvadex.sql.common.KeyValue;
import com.jalvadex.sql.common.KeyValueUtil;
import com.tencent.smtt.sdk.CookieManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import response.ApiResponse;
import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.model.ClientInfo;
import util.track.TrackUtils;

/**
 * 判断当前用户登录状态
 */
public class LoginState {

    /**
     * Reassigned on every getClientInfo call; an earlier value is never reused.
     */
    private static ClientInfo clientInfo = null;
    /**
     * Set only by getLoginHelper and shared by every caller afterwards.
     */
    private static WJLoginHelper loginHelper;

    /**
     * Builds a fresh ClientInfo from build, package, display and telephony data on each call;
     * missing version, device id or SIM serial become empty strings rather than failures.
     */
    public synchronized static ClientInfo getClientInfo() {

        clientInfo = new ClientInfo();
        clientInfo.setDwAppID((short) AppConfig.loginType);
        clientInfo.setClientType("android");
        clientInfo.setOsVer(Build.VERSION.RELEASE);
        clientInfo.setDwAppClientVer(getAppVersion());

        Context context = BaseApplication.getInstance();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The screen string puts height first, then width, joined by "*", so a portrait 1080x1920
        // display gives "1920*1080".
        int screenHeight = display.getHeight();
        int screenWidth = display.getWidth();

        clientInfo.setScreen(Integer.toString(screenHeight) + "*"
                + Integer.toString(screenWidth));
        clientInfo.setAppName(getAppName());
        clientInfo.setArea("SHA");
        // The UUID is persisted in preferences, so repeated calls send the same value.
        clientInfo.setUuid(LoginState.getUuid());
        clientInfo.setDwGetSig(1);
        clientInfo.setDeviceId(getDeviceId2());
        clientInfo.setSimSerialNumber(getSimSerialNumber2());

        // Each build string is cut to 30 characters before spaces are removed, so the result can
        // be shorter than 30; for example "Samsung Electronics" becomes "SamsungElectronics".
        clientInfo.setDeviceBrand(truncate(Build.MANUFACTURER, 30).replaceAll(" ", ""));
        clientInfo.setDeviceModel(truncate(Build.MODEL, 30).replaceAll(" ", ""));
        clientInfo.setDeviceName(truncate(Build.PRODUCT, 30).replaceAll(" ", ""));
        clientInfo.setReserve("");

        return clientInfo;
    }

    /**
     * 获取当前应用的包信息，失败时返回 null
     */
    private static PackageInfo getPackageInfo2() {
        // Stays null when there is no application context or the lookup throws, and callers must
        // handle that.
        PackageInfo pi = null;

        try {
            Context context = BaseApplication.getInstance();
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                pi = pm.getPackageInfo(context.getPackageName(), 0);
            }
        } catch (Exception e) {
        }

        return pi;
    }


    /**
     * Returns versionName, or an empty string when the package lookup failed.
     */
    public static String getAppVersion() {
        PackageInfo pi = getPackageInfo2();
        if (pi == null)
            return "";
        else {
            return pi.versionName;
        }
    }

    /**
     * A null id and any exception, such as a missing permission, both yield an empty string, so
     * callers never receive null.
     */
    public static String getDeviceId2() {
        String str = "";
        TelephonyManager phoneMgr = null;

        try {
            phoneMgr = (TelephonyManager) BaseApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);

            str = phoneMgr.getDeviceId();
            if (str == null) {
                str = "";
            }

        } catch (Exception e) {
            str = "";
        }

        return str;
    }

    /**
     * Same pattern as getDeviceId2: a null serial or any exception yields an empty string.
     */
    public static String getSimSerialNumber2() {
        String str = "";
        TelephonyManager phoneMgr = null;

        try {
            phoneMgr = (TelephonyManager) BaseApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);

            str = phoneMgr.getSimSerialNumber();
            if (str == null) {
                str = "";
            }

        } catch (Exception e) {
            str = "";
        }

        return str;

    }

    /**
     * Keeps at most length characters; null and shorter strings come back unchanged.
     */
    private static String truncate(String value, int length) {
        try {
            if (value != null && value.length() > length) {
                value = value.substring(0, length);
            }
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * Takes the display label from the application info, which can differ from the package name.
     */
    private static String getAppName() {
        Context context = BaseApplication.getInstance();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = getPackageInfo2();
        String appName = packageInfo.applicationInfo.loadLabel(packageManager)
                .toString();
        return appName;
    }


    /**
     * 返回本机保存的UUID，不存在时生成并保存
     *
     * @return PhoneId
     */
    public static String getUuid() {
        // An empty or missing "uuid" entry triggers a new random UUID, written with a synchronous
        // commit so the next call returns the same string.
        String phoneId = null;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        if (prefs != null) {
            phoneId = prefs.getString("uuid", "");
        }
        if (TextUtils.isEmpty(phoneId)) {
            phoneId = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", phoneId).commit();
        }
        return phoneId;
    }

    /**
     * The first call builds the helper from a new ClientInfo, sets the environment flag and
     * creates its GUID; later calls return that same instance, so ClientInfo values read
     * afterwards never reach it.
     */
    public synchronized static WJLoginHelper getLoginHelper() {
        if (loginHelper == null) {
            loginHelper = new WJLoginHelper(BaseApplication.getInstance(), getClientInfo());
            loginHelper.setDevelop(AppConfig.envType);
            loginHelper.createGuid();
        }
        return loginHelper;
    }


    /**
     * A uin of 0 means no stored user, and binding is skipped.
     */
    public static void bindPush() {
        long uin = getUin();
        if (uin != 0) {
            MixPushManager.bindClientId(BaseApplication.getInstance(), uin + "");
        }
    }

    /**
     * The push unbind reads the uin from "userInfor", so it has to run before that record is
     * deleted at the end. Any exception stops the remaining steps and is only printed.
     */
    public static void logout2() {
        try {

            CookieManager.getInstance().removeAllCookie();
            // Removes A2 from the chat session headers, and save persists the change.
            ChatSession.getHeaders().remove("A2");
            ChatSession.save();
            KvManager.getInstance().put("security_id", "");
            TrackUtils.setUserId("");
            EMClient.getInstance().logout(true, new EMCallBack() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(final int code, final String s) {
                    // When the IM logout reports an error, a second logout without a callback is
                    // attempted.
                    EMClient.getInstance().logout(true);
                }

                @Override
                public void onProgress(final int pprogress, final String s) {
                }
            });
            MixPushManager.unBindClientId(BaseApplication.getInstance(), getUin() + "");

            KeyValueUtil.delete("userInfor");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * True when user info exists and either an unexpired A2 is present or the SDK reports no
     * password input needed; for example, an expired A2 still counts as logged in if
     * isNeedPwdInput is false.
     */
    public static boolean isLoggedIn() {

        WJLoginHelper h = getLoginHelper();

        if (
                h.isExistsUserInfo() &&
                        (
                                (h.isExistsA2() && !h.checkA2TimeOut()) ||
                                        !h.isNeedPwdInput())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses the first "userInfor" row as LoginUserData; an empty store, unreadable JSON or any
     * exception during parsing returns 0.
     */
    public static long getUin() {
        long uin = 0L;
        try {
            List<KeyValue> list = KeyValueUtil.query("userInfor");
            if (list != null && list.size() > 0) {
                KeyValue bean = list.get(0);
                if (bean != null) {
                    String value = bean.getValue();
                    LoginUserData data = new Gson().fromJson(value, LoginUserData.class);
                    if (data != null) {
                        return data.uin;

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uin;
    }

    /**
     * Same lookup as getUin but returns the whole object, or null when nothing usable is stored.
     */
    public static LoginUserData getUserInfo() {
        LoginUserData user = null;
        try {
            List<KeyValue> list = KeyValueUtil.query("userInfor");
            if (list != null && list.size() > 0) {
                KeyValue bean = list.get(0);
                if (bean != null) {
                    String value = bean.getValue();
                    user = new Gson().fromJson(value, LoginUserData.class);
                    if (user != null) {
                        return user;

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * With a stored user it logs into IM directly, using the uin as username; with no stored user
     * it registers through loginImWithA2. A stored user lacking imPasswd or uin leads to no IM
     * call, and the callback is never invoked.
     */
    public static void loginIm(final EMCallBack callback) {
        LoginUserData userData = getUserInfo();
        if (userData != null) {
            if (userData.imPasswd != null && userData.uin != null) {
                String username = userData.uin + "";
                String pass = userData.imPasswd + "";
                EMClient.getInstance().login(username, pass, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(final int code, final String message) {
                        // 202: 用户名或密码错误，先重置IM账号再重新登录
                        if (code == 202) {
                            // The caller is not told yet; recoverImLogin later reports either the
                            // outcome of a fresh login or this original error.
                            recoverImLogin(callback, code, message);
                        } else {
                            if (callback != null) {
                                callback.onError(code, message);
                            }
                        }
                    }

                    @Override
                    public void onProgress(final int i, final String message) {
                        if (callback != null) {
                            callback.onProgress(i, message);
                        }
                    }
                });
            }
        } else {
            loginImWithA2(callback);
        }
    }

    /**
     * Posts the current A2 to im/regist. The returned user data is saved as "userInfor" before the
     * IM login, so later getUin and loginIm calls find it; missing fields or a parse failure
     * report -1 with a network message.
     */
    private static void loginImWithA2(final EMCallBack callback) {
        String a2 = LoginState.getLoginHelper().getA2();
        HashMap<String, String> map = new HashMap<>();
        HttpRequest request = new HttpRequest();
        request.url(UrlConfig.BASE_URL + "im/regist").params(map)
                .addParam("A2", a2)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            TypeToken<ApiResponse<LoginUserData>> typeToken = new TypeToken<ApiResponse<LoginUserData>>() {
                            };
                            ApiResponse<LoginUserData> user = new Gson().fromJson(s, typeToken.getType());
                            if (user != null && user.data != null && user.data.imPasswd != null && user.data.uin != null) {
                                String username = user.data.uin + "";
                                String pass = user.data.imPasswd + "";
                                KeyValueUtil.insertOrUpdate("userInfor", new Gson().toJson(user.data));

                                EMClient.getInstance().login(username, pass, callback);
                            } else if (callback != null) {
                                callback.onError(-1, "网络开小差");
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onError(-1, "网络开小差");
                            }
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s, Throwable throwable) {
                if (callback != null) {
                    callback.onError(i, s);
                }
            }
        }).method("post").execute();
    }

    /**
     * Asks the server to reset the IM account; a response whose code is 0 starts a new
     * registration through loginImWithA2. Any other outcome, including a failed request, gives the
     * caller the original login error rather than this request's error.
     */
    private static void recoverImLogin(final EMCallBack callback, final int errorCode, final String errorMessage) {
        LoginState.getLoginHelper().getA2();
        HashMap<String, String> map = new HashMap<>();
        HttpRequest request = new HttpRequest();
        request.url(UrlConfig.BASE_URL + "im/forget").params(map).success(new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                Map<String, Object> map = (Map<String, Object>) GsonUtil.getInstance().convertString2Bean(s, Map.class);
                // The code value may be parsed as a number such as 0.0 or as text, so it is
                // compared through its string form read as a double; both 0 and 0.0 match.
                if (map.containsKey("code") && Double.parseDouble(String.valueOf(map.get("code"))) == 0) {
                    loginImWithA2(callback);
                } else if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s, Throwable throwable) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        }).method("post").execute();
    }

}
