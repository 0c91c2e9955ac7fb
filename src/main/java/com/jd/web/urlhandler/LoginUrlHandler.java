/*
 * Finishes the host activity when the page reaches the registration callback address. It turns the
 * web login page into the native login flow, keeping the return address only when
 * UrlUtils.isAllowedDomain accepts it. Any other URL goes to the parent UrlHandler.
 */
package com.jd.web.urlhandler;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.event.TextItem;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.UrlUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginUrlHandler extends UrlHandler {

    public LoginUrlHandler(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public boolean handleUrl(@NonNull String url) {
        boolean handled = false;
        if (url.contains("myRegist.jalvadex://communication")) {
            //判断登录回调的地址必须是myRegist.jalvadex
            activity.finish();
            handled = true;
        }
        else if (url.contains("plogin.m.jd.com/user/login.action")) {
            // A parse failure leaves the return address empty.
            String returnUrl = "";
            try {
                Uri uri = Uri.parse(url);
                returnUrl = uri.getQueryParameter("returnurl");
            } catch (Exception ee) {
            }
            //回跳地址只接受白名单域名，否则回到当前页面
            if (!UrlUtils.isAllowedDomain(returnUrl)) {
                returnUrl = "";
            }

            // An empty or rejected return address is replaced by the login page address itself. A
            // logged-in user gets it as a TextItem event, and a logged-out user gets it passed to
            // the portal.
            if (LoginState.isLoggedIn()) {
                //已登录
                EventBus.getDefault().post(new TextItem(TextUtils.isEmpty(returnUrl) ? "plogin.m.jd.com/user/login.action" : returnUrl));
            } else {
                PortalActivity.start(activity, TextUtils.isEmpty(returnUrl) ? "plogin.m.jd.com/user/login.action" : returnUrl);
            }

            handled = true;
        }
        return (handled || super.handleUrl(url));
    }

}
