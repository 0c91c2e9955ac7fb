// Stand-in for EaseUI (the Easemob IM UI kit)'s ScreenUtil: the screen's width in pixels.
package com.hyphenate.easeui.utils;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
