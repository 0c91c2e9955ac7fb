// Stand-in for the Weibo SDK's WbSdk: installing the app's Weibo key needs nothing here.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    /**
     * Does nothing here; the Weibo SDK keeps the key for later sign-in and sharing.
     */
    public static void install(Context context, AuthInfo authInfo) {
    }
}
