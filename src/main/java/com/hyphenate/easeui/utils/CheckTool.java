/*
 * Static check for strings that treats null and zero length as empty; text made only of spaces
 * counts as non-empty.
 */
package com.hyphenate.easeui.utils;

/**
 * 文本判空。
 */
public class CheckTool {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
