/*
 * Image view whose height always follows its measured width at a 360:113 ratio, ignoring the
 * height spec it is given.
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 锁定活动图宽高比，单栏活动
 */

public class ActSingelImageView  extends AppCompatImageView {

    public ActSingelImageView (Context context) {
        super(context);
    }

    public ActSingelImageView (Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ActSingelImageView (Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width of 1080 gives 1080 * 113 / 360 = 339 exactly. Other widths are truncated by
        // integer division.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 宽 : 高 = 360 ：113
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 113 / 360);
    }
}
