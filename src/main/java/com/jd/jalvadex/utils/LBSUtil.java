package com.jd.jalvadex.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * 定位：先取系统最近一次的位置，没有时请求一次新的位置。
 * The callback gets longitude then latitude; Double.MIN_VALUE for both when there is no fix.
 */
public class LBSUtil {

    private static final long TIMEOUT_MS = 10000;

    public interface LocationCallback {
        void onLocated(double longitude, double latitude, String... addresses);
    }

    public static void getLBS(Activity activity, final LocationCallback callback) {
        final LocationManager lm = (LocationManager) activity.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        try {
            Location last = null;
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
            if (last != null) {
                callback.onLocated(last.getLongitude(), last.getLatitude());
                return;
            }
            String provider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                    : lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
            if (provider == null) {
                callback.onLocated(Double.MIN_VALUE, Double.MIN_VALUE);
                return;
            }
            final Handler handler = new Handler(Looper.getMainLooper());
            final boolean[] done = new boolean[1];
            final LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (!done[0]) {
                        done[0] = true;
                        callback.onLocated(location.getLongitude(), location.getLatitude());
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            lm.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!done[0]) {
                        done[0] = true;
                        lm.removeUpdates(listener);
                        callback.onLocated(Double.MIN_VALUE, Double.MIN_VALUE);
                    }
                }
            }, TIMEOUT_MS);
        } catch (SecurityException e) {
            callback.onLocated(Double.MIN_VALUE, Double.MIN_VALUE);
        }
    }
}
