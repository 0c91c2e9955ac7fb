// Stand-in for the maker's push SDK (com.weltetia.jdpush_new)'s RomUtil: which vendor push a device has, from
// its maker: 1 Xiaomi, 2 Huawei, 3 Meizu, else 0 (the own push channel only).
package com.weltetia.jdpush_new.util;

import android.os.Build;

public class RomUtil {

    public static int getDevice() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("xiaomi")) {
            return 1;
        }
        if (maker.contains("huawei")) {
            return 2;
        }
        if (maker.contains("meizu")) {
            return 3;
        }
        return 0;
    }
}
