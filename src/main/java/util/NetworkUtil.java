/*
 * Answers connectivity questions from the one active network that ConnectivityManager reports,
 * since every check goes through getActiveNetwork. The no-argument variants use the context
 * returned by BaseApplication.getInstance(), while the others take the caller's context.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jd.jalvadex.base.BaseApplication;

/**
 * 网络状态。无参的方法使用应用的 Context。
 */
public class NetworkUtil {

    /**
     * The service is fetched through the application context; a missing service or no active
     * network gives null, which every caller treats as not connected.
     */
    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = getActiveNetwork(BaseApplication.getInstance());
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        return isWifiConnected(BaseApplication.getInstance());
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Only the type of the active network is compared, so with mobile data active and Wi-Fi
        // off this gives false even though isConnected gives true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
