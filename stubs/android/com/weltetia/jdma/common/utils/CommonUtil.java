// Stand-in for the maker's analytics SDK (com.weltetia.jdma)'s CommonUtil: its log line.
package com.weltetia.jdma.common.utils;

import android.util.Log;

public class CommonUtil {

    public static void commonUtilLog(String tag, String message) {
        Log.d(tag, message);
    }
}
