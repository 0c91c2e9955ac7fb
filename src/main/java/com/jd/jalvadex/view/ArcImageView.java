/*
 * Image view whose bottom edge is clipped into a curve, with the curve's depth read from a custom
 * attribute.
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.jd.jalvadex.R;

/**
 * 自定义ImageView，底部有个弧形
 */
public class ArcImageView extends AppCompatImageView {

    /**
     * Depth of the curve in pixels. With the default 0 the curve is flat and nothing is clipped.
     */
    private int arcHeight;

    public ArcImageView(Context context) {
        this(context, null);
    }

    public ArcImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取自定义属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ArcImageView);
        // Read by index 0 of the styleable. The TypedArray must be recycled once the value is
        // taken.
        arcHeight = array.getDimensionPixelSize(0, 0);
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制裁剪区域
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(0, getHeight());
        // The control point sits 2 * arcHeight above the bottom. A quadratic curve reaches half of
        // that at its midpoint, so with arcHeight 20 the centre of the bottom edge is raised by 20
        // pixels.
        path.quadTo(getWidth() / 2, getHeight() - arcHeight * 2, getWidth(), getHeight());
        path.lineTo(getWidth(), 0);
        path.close();
        // The clip must be set before super.onDraw so that the image is painted only inside the
        // curved shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
