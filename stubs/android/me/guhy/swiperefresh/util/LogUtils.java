// Stand-in for SwipeRefreshPlus's log helper: a debug log line.
package me.guhy.swiperefresh.util;

import android.util.Log;

public class LogUtils {

    public static void print(String tag, String message) {
        Log.d(tag, message);
    }
}
