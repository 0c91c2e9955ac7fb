/*
 * Formats a string resource with the given arguments through the application context from
 * BaseApplication, so callers need no Context of their own.
 */
package com.jd.jalvadex.utils;

import android.support.annotation.StringRes;

import com.jd.jalvadex.base.BaseApplication;

public class ResourceUtils {

    public static String getString2(@StringRes int id, Object... formatArgs){
        return BaseApplication.getInstance().getApplicationContext().getResources().getString(id, formatArgs);
    }
}
