/*
 * A card view whose height is set from its measured width at a 223:108 ratio, after the normal
 * measure pass.
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

public class SeckillPartsCardView extends CardView {
    public SeckillPartsCardView(Context context) {
        super(context);
    }

    public SeckillPartsCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeckillPartsCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer math rounds down: width 223 gives 108, width 446 gives 216, and width 100 gives
        // 48.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 108 / 223);
    }

}
