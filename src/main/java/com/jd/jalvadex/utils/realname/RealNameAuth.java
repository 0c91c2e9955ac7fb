/*
 * Decides whether the logged-in user has passed real-name verification and reports the outcome
 * through RealNameCallback. checkRealName first sends logged-out users to the portal screen. It
 * then trusts a locally cached flag, and only when that flag is unset does it ask the server. A
 * positive server answer is written back into the cached user info, so later checks stay local. A
 * negative answer shows a dialog that links to the verification page.
 */
package com.jd.jalvadex.utils.realname;

import response.ApiResponse;

import android.app.Activity;
import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.jd.jalvadex.activity.PortalActivity;
import com.hyphenate.easeui.model.LoginUserData;
import com.jd.jalvadex.utils.DialogUtil;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.web.WebActivity;
import com.jalvadex.detail.AuthUser;
import com.jalvadex.sql.common.KeyValueUtil;

/**
 * 完成实名认证
 */
public class RealNameAuth {


    public static void checkRealName(final Context context, final RealNameCallback callback) {
        // A logged-out user is sent to the portal screen and the callback is never invoked.
        if (!LoginState.isLoggedIn()) {  // 未登录
            PortalActivity.start(context);
        } else {
            // 本地校验
            LoginUserData userData = LoginState.getUserInfo();
            if (userData != null) {
                // A cached value of 1 succeeds at once with no network call. If no user info is
                // cached, neither branch runs and the callback is not invoked.
                if (userData.isRealName == 1) {
                    callback.onResult(AuthResult.REAl_SUCCESS, null);
                } else {
                    verifyRealNameRemotely(context, callback);
                }
            }
        }
    }

    /**
     * 远程实名认证
     */
    private static void verifyRealNameRemotely(final Context context, final RealNameCallback callback) {
        // Sent as a POST. Both the success and error handlers report back through the same
        // callback.
        new HttpRequest().url("jdWallet/verityAuthUserWithRetUrl")
                .tag("JDOrderAdapter")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            Gson gson = new Gson();
                            ApiResponse<AuthUser> body = gson.fromJson(result, new TypeToken<ApiResponse<AuthUser>>() {
                            }.getType());
                            if (body != null && body.data != null) {
                                // The dialog call casts context to Activity, so the caller must
                                // pass an Activity. In this branch neither button invokes the
                                // callback, so the caller gets no result.
                                if (!body.data.authFlag) {
                                    // 用户没有实名认证
                                    DialogUtil.showConfirmDialog((Activity) context,"为更好地保障您的权益与交易安全，您需要按如下提示进行实名认证",
                                            "立即认证", "取消", new DialogUtil.DialogCallback() {
                                                @Override
                                                public void confirmClick() {
                                                    // The verification page URL comes from the server
                                                    // response and is normalized before it is opened.
                                                    WebActivity.startWithTitle(context, UrlUtils.normalizeUrl(body.data.retUrl), "", false);
                                                }

                                                @Override
                                                public void cancelClick() {
                                                }
                                            });

                                } else {
                                    // 用户已经实名认证成功
                                    // 在本地存贮实名认证结果
                                    LoginUserData userData = LoginState.getUserInfo();
                                    userData.isRealName = body.data.authFlag ? 1 : 0;
                                    KeyValueUtil.insertOrUpdate("userInfor", new Gson().toJson(userData));
                                    callback.onResult(AuthResult.REAl_SUCCESS, null);
                                }
                            } else {
                                // 返回数据出错情况
                                callback.onResult(AuthResult.REAl_ERR, "网络开小差");
                            }
                        } catch (Exception ex) {
                            // Parse failures, and any other exception in this handler, are
                            // reported as REAl_ERR with the same message as a network error.
                            ThrowableExtension.printStackTrace(ex);
                               callback.onResult(AuthResult.REAl_ERR, "网络开小差");
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg, Throwable throwable) {
                // A transport or HTTP failure gives the same REAl_ERR result and message as a
                // malformed response.
                callback.onResult(AuthResult.REAl_ERR, "网络开小差");
            }
        }).method("post").request();

    }


    /**
     * msg is null on success and holds user-facing text when the result is REAl_ERR.
     */
    public interface RealNameCallback {
        void onResult(AuthResult result, String msg);
    }

    public enum AuthResult {
        REAl_SUCCESS, REAl_FAIL, REAl_ERR
    }


}
