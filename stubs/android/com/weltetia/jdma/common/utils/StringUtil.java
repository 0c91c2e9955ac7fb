// Stand-in for the maker's analytics SDK (com.weltetia.jdma)'s StringUtil: a text made safe to report
// (never null, trimmed).
package com.weltetia.jdma.common.utils;

public class StringUtil {

    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }
}
