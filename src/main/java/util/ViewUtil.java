/*
 * Groups view helpers: a click-debounce timer, a loop that shrinks a TextView's text, keyboard
 * show and hide through InputMethodManager, and two-decimal price formatting. Only the debounce
 * keeps state, a single static timestamp shared by every caller, so a click on one view can make a
 * click on another view count as fast.
 */
package util;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 视图工具：防重复点击、文字缩放、软键盘、价格格式。
 */
public class ViewUtil {

    /**
     * Default gap in milliseconds, passed on by the no-argument isFastClick.
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    private static long lastClickTime;

    /**
     * True when the previous call came less than 500 ms ago; every call records its own time.
     */
    public static boolean isFastClick() {
        return isFastClick(FAST_CLICK_INTERVAL);
    }

    /**
     * The time is stored even when a call is judged fast, so taps 300 ms apart keep returning true
     * after the first; the very first call compares against zero and returns false.
     */
    public static boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }

    /**
     * Lowers the text size of the view until the text fits into maxWidth pixels.
     */
    public static void shrinkTextToFit(TextView textView, int maxWidth, String text) {
        if (textView == null || TextUtils.isEmpty(text) || maxWidth <= 0) {
            return;
        }
        // getTextSize is in pixels, so the loop sets sizes with COMPLEX_UNIT_PX to stay in the
        // same unit. Each pass drops one pixel and measures again with the view's paint, stopping
        // at 1 px even if the text still does not fit; for example, 30 px text measuring 330 px
        // against a maxWidth of 300 steps down until the measure is 300 or less.
        float size = textView.getTextSize();
        while (size > 1 && textView.getPaint().measureText(text) > maxWidth) {
            size--;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Focus is requested first because showSoftInput acts on a view that holds input
            // focus.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * "12.5" gives "12.50"; an empty or unparsable price is returned as it is.
     */
    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return price;
        }
        try {
            // The "0.00" pattern rounds to two places with DecimalFormat's default half-even
            // rounding, and the decimal separator follows the default locale. So "3" gives "3.00",
            // while "abc" falls into the catch and comes back unchanged.
            return new DecimalFormat("0.00").format(Double.parseDouble(price));
        } catch (NumberFormatException e) {
            return price;
        }
    }
}
