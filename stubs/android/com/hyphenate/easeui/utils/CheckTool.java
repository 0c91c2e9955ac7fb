// Stand-in for EaseUI (the Easemob IM UI kit)'s CheckTool: whether a text is null or empty.
package com.hyphenate.easeui.utils;

public class CheckTool {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
