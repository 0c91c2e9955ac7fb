/*
 * Robolectric runs this application, which prepares process-wide state in two phases: once when
 * the class loads, then in onCreate.
 */
package com.jd.jalvadex.base;

import com.ihongqiqu.http.AppLogger;
import com.jd.jalvadex.config.UrlConfig;

import backend.BackendServer;

/**
 * The application Robolectric runs in place of BaseApplication: it starts the backend stand-in
 * before the app's first class loads, so every host in UrlConfig points at it, and sets the
 * request gateway the way the launcher screen does, so screens opened on their own can call it.
 */
public class TestBaseApplication extends BaseApplication {
    static {
        BackendServer.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // AppLogger.init runs after super.onCreate and reads UrlConfig.bizGatewayUrl at that
        // moment.
        AppLogger.init(this, UrlConfig.bizGatewayUrl);
    }
}
