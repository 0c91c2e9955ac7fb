/*
 * Shows short pop-up messages and keeps the last Toast in a static field, so each new message
 * cancels the one still on screen before its own is shown.
 */
package util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 吐司提示：同一时刻只保留一个 Toast，新的文字替换旧的。
 */
public class ToastUtil {

    private static Toast toast;

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int duration) {
        // An empty message or a missing context shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // The application context is used so that the Toast kept in the static field does not hold
        // on to the calling Activity after it closes.
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.show();
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }
}
