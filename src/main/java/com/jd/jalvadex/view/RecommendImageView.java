/*
 * An image view kept square by its width. After the normal measure pass, the height is set to the
 * measured width, so a view 300 px wide is 300 px tall whatever height the layout asked for.
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RecommendImageView extends AppCompatImageView {
    public RecommendImageView(Context context) {
        super(context);
    }

    public RecommendImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

}
