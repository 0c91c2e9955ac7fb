/*
 * Reports whether location is switched on, counting either the GPS or the network provider as
 * enough; a missing LocationManager service gives false.
 */
package util;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位服务状态。
 */
public class LocationUtil {

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
