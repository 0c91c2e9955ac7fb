/*
 * Image view whose height always follows its measured width at a 320:180 (16:9) ratio, replacing
 * any measured height.
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 锁定banner宽高比
 */

public class BannerImageView extends AppCompatImageView {

    public BannerImageView(Context context) {
        super(context);
    }

    public BannerImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width of 1080 gives 194400 / 320 = 607, because integer division drops the .5.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 宽 : 高 = 320 ：180
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 180 / 320);
    }
}
