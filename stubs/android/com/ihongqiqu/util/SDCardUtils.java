// Stand-in for the com.ihongqiqu utility library (not served): external storage state.
package com.ihongqiqu.util;

import android.os.Environment;

public class SDCardUtils {

    private SDCardUtils() {
    }

    /** Whether external storage is mounted and writable. */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
