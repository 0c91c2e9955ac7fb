/*
 * Sets an activity's status bar color and, for color 0, also lets the content lay out behind the
 * status bar.
 */
package com.jalvadex.shop_detail.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class AppBarStatusUtil {

    public static void setAppBarColor(Activity activity, int color) {
        // The window must draw system bar backgrounds for the status bar color to take effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
        if (color == 0) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
