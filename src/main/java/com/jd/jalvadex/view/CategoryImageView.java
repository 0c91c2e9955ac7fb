/*
 * Image view whose height always follows its measured width at a 169:120 ratio, the same as
 * CategoryCardView.
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 类目宽高比
 */

public class CategoryImageView extends AppCompatImageView {

    public CategoryImageView(Context context) {
        super(context);
    }

    public CategoryImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height from super is overwritten. A width of 1080 gives 129600 / 169 = 766 after
        // truncation.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 宽 : 高 = 169 ：120
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 120 / 169);
    }
}
