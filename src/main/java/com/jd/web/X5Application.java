/*
 * Extends CommonApplication startup by asking QbSdk to set up the X5 WebView environment in the
 * background; the callback only logs whether the X5 core was used.
 */
package com.jd.web;

import android.util.Log;

import base.CommonApplication;

import com.tencent.smtt.sdk.QbSdk;

/**
 **************************************************
 * description:继承CommonApplication
 **************************************************
 */

public class X5Application extends CommonApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5) {
                // isX5 is false when QbSdk falls back to the system WebView.
                Log.d("app", " onViewInitFinished is " + isX5);
            }
            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

}
