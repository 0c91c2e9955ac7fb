/*
 * Image view whose height always follows its width at a 345:135 ratio, whatever height the layout
 * requests.
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 锁定活动图宽高比，双栏活动
 */

public class ActImageView extends AppCompatImageView {

    public ActImageView(Context context) {
        super(context);
    }

    public ActImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ActImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Multiplying before dividing keeps precision. A width of 1080 gives 145800 / 345 = 422
        // after truncation.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 宽 : 高 = 345 ：135
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 135 / 345);
    }
}
