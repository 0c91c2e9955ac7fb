/*
 * Turns user or server text into int, long or double numbers, giving 0 instead of throwing when
 * the text is null, empty or not a number.
 */
package com.jd.jalvadex.utils;

import android.text.TextUtils;

/**
 * 宽松的数字解析：空串或非法内容返回 0。
 */
public class ParseUtils {

    public static int parseInt(String value) {
        try {
            // Spaces around the value are trimmed first. Text out of int range, such as
            // "3000000000", throws NumberFormatException and so also gives 0.
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same result as parseInt, under a second name.
     */
    public static int toInt(String value) {
        return parseInt(value);
    }

    public static long parseLong(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * A fee such as "12.50"; empty or unparsable gives 0.
     */
    public static double parseFee(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
