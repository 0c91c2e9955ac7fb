package com.jd.jalvadex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexboxLayout;
import util.DensityUtil;

public class FixedFlexboxLayout extends FlexboxLayout {

    public FixedFlexboxLayout(Context context) {
        this(context, null);
    }

    public FixedFlexboxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedFlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by AT_MOST of DensityUtil.dip2px(context, 120). The layout can
        // be shorter than that but never taller.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DensityUtil.dip2px(getContext(), 120), MeasureSpec.AT_MOST));
    }
}
