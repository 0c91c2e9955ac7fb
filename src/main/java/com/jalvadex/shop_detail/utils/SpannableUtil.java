/*
 * Builds styled SpannableStrings. One colors the tail of a text from an index onward. The other
 * sizes a price so its decimal part is smaller than its integer part.
 */
package com.jalvadex.shop_detail.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 价格、评分文字的样式
 */
public class SpannableUtil {

    /**
     * 从 index 起的文字着色
     */
    public static SpannableString getSpannableFromIndex(String text, int index, int color) {
        SpannableString span = new SpannableString(text);
        // An index outside 0 to length-1 leaves the text unstyled instead of throwing.
        if (index >= 0 && index < text.length()) {
            span.setSpan(new ForegroundColorSpan(color), index, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 价格的整数部分用 textSize，小数部分缩小
     */
    public static SpannableString setCouponSpannableText(String text, int textSize) {
        SpannableString span = new SpannableString(text);
        int dot = text.indexOf('.');
        // Without a dot, the whole text takes textSize.
        int end = dot < 0 ? text.length() : dot;
        span.setSpan(new AbsoluteSizeSpan(textSize), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (dot >= 0) {
            // The dot and the decimals use three quarters of textSize in integer math. With 40,
            // "12.50" shows "12" at 40 and ".50" at 30.
            span.setSpan(new AbsoluteSizeSpan(textSize * 3 / 4), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
