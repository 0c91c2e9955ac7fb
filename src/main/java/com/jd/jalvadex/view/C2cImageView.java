/*
 * Image view whose height always follows its measured width at a 324:104 ratio, replacing any
 * measured height.
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 锁定c2c图片宽高比
 */

public class C2cImageView extends AppCompatImageView {

    public C2cImageView(Context context) {
        super(context);
    }

    public C2cImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public C2cImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width of 1080 gives 112320 / 324 = 346, truncated from about 346.7.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 宽 : 高 = 324 ：104
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 104 / 324);
    }
}
