/*
 * Application subclass whose startup does nothing beyond the platform's default onCreate.
 */
package base;

import android.app.Application;

/**
 * 应用的基类。
 */
public class CommonApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
