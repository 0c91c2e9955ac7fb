/*
 * Returns the screen width for an activity by handing the call to DensityUtil.getScreenWidth.
 */
package com.hyphenate.easeui.utils;

import android.app.Activity;

import util.DensityUtil;

/**
 * 屏幕尺寸。
 */
public class ScreenUtil {

    public static int getScreenWidth(Activity activity) {
        return DensityUtil.getScreenWidth(activity);
    }
}
