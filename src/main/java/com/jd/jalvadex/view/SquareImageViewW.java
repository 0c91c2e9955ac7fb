/*
 * An image view made square by its measured width. After the normal measure pass, the height is
 * replaced by the width, so a view 300 wide and 150 tall ends up 300 by 300.
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageViewW extends AppCompatImageView {
    public SquareImageViewW(Context context) {
        super(context);
    }

    public SquareImageViewW(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageViewW(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's height limit is not checked again, so the final height can exceed it.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
