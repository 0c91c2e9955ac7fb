// Stand-in for the com.ihongqiqu utility library (not served): text checks.
package com.ihongqiqu.util;

public class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
