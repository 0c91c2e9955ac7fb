package com.jd.jalvadex.base;

import backend.BackendServer;

/**
 * The application Robolectric runs in place of BaseApplication: it starts the backend stand-in
 * before the app's first class loads, so every host in UrlConfig points at it.
 */
public class TestBaseApplication extends BaseApplication {
    static {
        BackendServer.get();
    }
}
