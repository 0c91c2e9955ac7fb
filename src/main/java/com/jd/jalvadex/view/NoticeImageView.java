/*
 * An image view whose height is set to one third of its measured width, replacing the height from
 * the normal measure pass.
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class NoticeImageView extends AppCompatImageView {
    public NoticeImageView(Context context) {
        super(context);
    }

    public NoticeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoticeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Integer math rounds down: a width of 1080 gives 360, and a width of 100 gives 33.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 200 / 600);
    }
}
