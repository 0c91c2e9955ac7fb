/*
 * Hides the soft keyboard for the given view by passing straight to ViewUtil.hideKeyboard, with no
 * logic of its own.
 */
package com.jalvadex.shop_detail.utils;

import android.content.Context;
import android.view.View;

import util.ViewUtil;

/**
 * 收起软键盘
 */
public class InputMethodManagerUtil {

    public static void hideSoftInputWindow(Context context, View view) {
        ViewUtil.hideKeyboard(context, view);
    }
}
