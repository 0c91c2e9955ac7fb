/*
 * Produces identifiers for the device. When READ_PHONE_STATE is granted, getDeviceUuid hashes
 * three telephony and settings values into a UUID; otherwise it returns an installation id from
 * InstallationUtil. getAndroidId returns the system ANDROID_ID, or that installation id when the
 * value is empty or equals one listed value.
 */
package util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

import javax.security.auth.x500.X500Principal;

public final class DeviceIdUtil {

    private static final X500Principal debugPrincipal = new X500Principal("CN=Android Debug,O=Android,C=US");

    /**
     * Return pseudo unique ID
     *
     * @return ID
     */

    public static String getDeviceUuid(Context context) {
        String uuid = "";

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // Each value is prefixed with "", so a null return becomes the text null. If an
            // exception occurs, values not yet read stay empty.
            String m_szDevIDShort = "";
            String m_szImei = "";
            String m_szWLANMAC = "";
            try {
                final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                m_szDevIDShort = "" + tm.getDeviceId();
                m_szImei = "" + tm.getSimSerialNumber();

                m_szWLANMAC = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                Log.e("AppUtils", "exception:" + e.getMessage());
            }

            // The UUID is built from hash codes alone, so the same three strings always give the
            // same value.
            long m_szLongID = m_szWLANMAC.hashCode();
            long m_szLongID2 = ((long) m_szDevIDShort.hashCode() << 32) | m_szImei.hashCode();

            uuid = new UUID(m_szLongID, m_szLongID2).toString();
        } else {
            Log.e("AppUtils", "没有 " + Manifest.permission.READ_PHONE_STATE + " 权限");

            uuid = InstallationUtil.getInstallationId(context);
        }

        LogUtils.log("AppUtils", "uuid=" + uuid);
        return uuid;
    }

    public static String getAndroidId(Context context) {

        // A null value is treated like an empty one by the check below.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // An empty or known-invalid ANDROID_ID falls back to the installation id
        if (TextUtils.isEmpty(androidId) || androidId.equals("9774d56d682e549c")) {
            androidId = InstallationUtil.getInstallationId(context);
        }
        return androidId;
    }
}
