/*
 * Finds the device position and reports it once through LocationCallback. getLBS first takes the
 * newest last-known fix across enabled providers. If none exists, it asks the network provider, or
 * else GPS, for a single update and starts a timeout. A shared done flag lets only the first of
 * the fix or the timeout reach the callback. located turns a fix into address lines before calling
 * back.
 */
package com.jd.jalvadex.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位：先取系统最近一次的位置，没有时请求一次新的位置。
 * The callback gets longitude then latitude, then the address lines the system geocoder finds for them;
 * Double.MIN_VALUE for both when there is no fix.
 */
public class LBSUtil {

    /**
     * How long to wait for a fresh fix before reporting no position.
     */
    private static final long TIMEOUT_MS = 10000;

    public interface LocationCallback {
        void onLocated(double longitude, double latitude, String... addresses);
    }

    public static void getLBS(final Activity activity, final LocationCallback callback) {
        final LocationManager lm = (LocationManager) activity.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        try {
            Location last = null;
            // Only enabled providers are checked, and the fix with the latest getTime wins.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
            if (last != null) {
                located(activity, callback, last);
                return;
            }
            // Network is preferred over GPS; with both off, the callback gets the no-fix pair at
            // once.
            String provider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                    : lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
            if (provider == null) {
                callback.onLocated(Double.MIN_VALUE, Double.MIN_VALUE);
                return;
            }
            final Handler handler = new Handler(Looper.getMainLooper());
            // A one-element array lets both anonymous classes share and set the flag; both run on
            // the main looper, so no locking is needed.
            final boolean[] done = new boolean[1];
            final LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (!done[0]) {
                        done[0] = true;
                        located(activity, callback, location);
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
            // The update is delivered on the main looper, the same thread as the timeout below.
            lm.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!done[0]) {
                        done[0] = true;
                        // Cancels the pending request when the timeout wins.
                        lm.removeUpdates(listener);
                        callback.onLocated(Double.MIN_VALUE, Double.MIN_VALUE);
                    }
                }
            }, TIMEOUT_MS);
        } catch (SecurityException e) {
            // Without location permission these calls throw SecurityException, which is reported
            // as no fix.
            callback.onLocated(Double.MIN_VALUE, Double.MIN_VALUE);
        }
    }

    private static void located(Context context, LocationCallback callback, Location location) {
        List<String> lines = new ArrayList<>();
        try {
            // Geocoder takes latitude first, and at most one result is requested.
            for (Address address : new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1)) {
                // getMaxAddressLineIndex is -1 for an address with no lines.
                if (address.getMaxAddressLineIndex() >= 0) {
                    lines.add(address.getAddressLine(0));
                }
            }
        } catch (Exception e) {
            // no address for this fix
        }
        // A geocoder failure leaves the list empty, and the position is still reported, longitude
        // first.
        callback.onLocated(location.getLongitude(), location.getLatitude(), lines.toArray(new String[0]));
    }
}
