/*
 * Caps typed text at a fixed length through the platform LengthFilter and shows msg as a toast
 * each time input is cut short.
 */
package com.jd.jalvadex.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import util.ToastUtil;

/**
 * 输入长度上限：超出的部分被截掉，有提示语时同时提示。
 */
public class MaxLengthFilter extends InputFilter.LengthFilter {

    private final Context context;
    private final String msg;

    public MaxLengthFilter(Context context, String msg, int max) {
        super(max);
        this.context = context;
        this.msg = msg;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        // super returns null when the edit fits and the part it keeps otherwise, so a non-null
        // result means text was cut or dropped: with max 5, dest "abcd" and "xy" typed, it returns
        // "x".
        if (result != null && !TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(context, msg);
        }
        return result;
    }
}
