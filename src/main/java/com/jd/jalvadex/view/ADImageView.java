/*
 * Image view whose height always follows its width at a 375:135 ratio, whatever height the layout
 * asks for.
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 锁定ad控件宽高比
 */

public class ADImageView extends AppCompatImageView {

    public ADImageView(Context context) {
        super(context);
    }

    public ADImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ADImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height from super is discarded. Integer math truncates, so a width of 1080 gives
        // 1080 * 135 / 375 = 388.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 宽 : 高 = 375 ：135
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 135 / 375);
    }
}
