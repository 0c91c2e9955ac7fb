/*
 * Stores app settings as key-value pairs in one private SharedPreferences file reached through the
 * application context, so any context reads and writes the same values. Writes use apply, which
 * updates the in-memory values at once and saves to disk later. The numbered methods putBoolean2,
 * getBoolean2 and putString2 work on that same file as the others, so a key written by one is read
 * by any of them.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的偏好设置：所有键值存放在同一个 SharedPreferences 文件里。
 */
public class PreferenceUtil {

    private static final String PREFERENCE_NAME = "jalvadex_preference";

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void putString2(Context context, String key, String value) {
        putString(context, key, value);
    }

    /**
     * Returns "" for a key never written.
     */
    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }
}
