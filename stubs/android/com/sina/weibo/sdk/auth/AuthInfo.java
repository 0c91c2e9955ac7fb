// Stand-in for the Weibo SDK's AuthInfo: the app's Weibo key, redirect address and scopes.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    /**
     * All four arguments are dropped, where the Weibo SDK keeps them for the sign-in request.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
