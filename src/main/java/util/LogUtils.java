/*
 * Writes debug-level log lines, with debug, d and print all forwarding to log, where
 * String.valueOf turns a null message into "null" instead of failing.
 */
package util;

import android.util.Log;

/**
 * 调试日志。
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void print(String tag, String msg) {
        log(tag, msg);
    }
}
