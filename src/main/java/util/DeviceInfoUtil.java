/*
 * Static lookups of device and app details: model and OS release from Build, app version name and
 * code from PackageManager, and a MAC address. getMacAddress chains the others. getIpAddress picks
 * the first non-loopback address of any interface, that address is mapped back to its
 * NetworkInterface, and bytesToHex encodes the interface's hardware address. The version and MAC
 * lookups turn failures into fallback values rather than exceptions: Unknow for the name, 1 for
 * the code and an empty MAC.
 */
package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 用于获取设备唯一标识(MAC地址),设备型号,设备版本号,应用版本名称,应用版本号
 * */
public class DeviceInfoUtil {

    /**
     * 获取设备型号
     *
     * @return Build.MODEL设备硬件版本号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取应用版本名称
     *
     * @param context
     * @return versionName应用版本名称
     */
    public static String getAppVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String versionName = "Unknow";
        try {
            // Looks up the app's own package by the name in its ApplicationInfo; the returned
            // versionName can itself be null.
            versionName = packageManager.getPackageInfo(
                    applicationInfo.packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "Unknow";
        }
        return versionName;
    }

    /**
     * 获取设备版本号
     *
     * @return Build.VERSION.RELEASE设备软件版本号
     */
    public static String getSystemVersion() {
        String systemVersion = "Unknow";
        try {
            systemVersion = android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            systemVersion = "Unknow";
        }
        return systemVersion;
    }

    /**
     * 获取应用版本号
     *
     * @param context
     * @return versionCode应用版本号
     */
    public static int getAppVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // 1, not -1, is the fallback, so a failed lookup looks like a valid first version.
        int versionCode = 1;
        try {
            versionCode = packageManager.getPackageInfo(
                    applicationInfo.packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 1;
        }
        return versionCode;
    }

    /**
     * 获取mac地址
     */
    public static String getMacAddress(Context context) {
        String mac = "";
        try {
            // If getIpAddress returns null, getByName(null) resolves to the loopback address,
            // whose interface may report no hardware address. The resulting exception is caught
            // and leaves mac empty.
            mac = bytesToHex(NetworkInterface.getByInetAddress(
                    InetAddress.getByName(getIpAddress())).getHardwareAddress());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return mac;

    }

    /**
     * Encodes each byte as two lowercase hex digits with no separators, e.g. {0x0A, 0xFF} gives
     * 0aff. A null array throws.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer(bytes.length);
        int digital;

        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // Java bytes are signed, so adding 256 maps -128..-1 to 128..255, e.g. -1 becomes 255,
            // written ff.
            if (digital < 0) {
                digital += 256;
            }
            // Values under 16 give one hex digit, so a leading zero keeps every byte two
            // characters wide.
            if (digital < 16) {
                String stmp = Integer.toHexString(digital);
                if(stmp.length()==1){
                    md5str.append("0").append(stmp);
                }else{
                    md5str.append(stmp);
                }
            }else{
                md5str.append(Integer.toHexString(digital));
            }
        }
        String md5StrInfo = String.valueOf(md5str);
        return md5StrInfo;
    }

    /**
     * 获取移动设备本地IP
     *
     * @return
     */
    public static String getIpAddress() {
        // Returns the first non-loopback address in enumeration order, which may be IPv6 or belong
        // to any interface. Returns null when none exists or a SocketException occurs.
        try {
            for (Enumeration<NetworkInterface> mEnumeration = NetworkInterface
                         .getNetworkInterfaces(); mEnumeration.hasMoreElements(); ) {
                NetworkInterface intf = mEnumeration.nextElement();
                for (Enumeration<InetAddress> enumIPAddr = intf
                        .getInetAddresses(); enumIPAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIPAddr.nextElement();
                    // 如果不是回环地址
                    if (!inetAddress.isLoopbackAddress()) {
                        // 直接返回本地IP地址
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("IpAddress", ex.toString());
        }
        return null;
    }
}
