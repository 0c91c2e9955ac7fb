/*
 * Draws a 1dp light-gray arc track of 260 degrees and overlays a white arc of a caller-chosen
 * sweep, revealed from start to end by animating a dash effect. Geometry is fixed at construction:
 * radius 43dp, center at half the screen width and 53dp down. startAnimation builds and measures
 * the white path, then drives setPhase from 0 to 1 through ObjectAnimator. Each phase step swaps
 * in a new dash effect and redraws. The track starts at 140 degrees, measured clockwise from three
 * o'clock, and ends at 400, which is 40 degrees. That leaves a 100-degree opening centered at the
 * bottom.
 */
package com.jd.jalvadex.mine.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jd.jalvadex.R;
import util.DensityUtil;

public class CircleView extends View {

    Paint strokePaint;
    Paint dashPaint;
    Path arcPath;
    float pathLength;
    RectF arcBounds;
    int radius, centerX, centerY;

    public CircleView(Context context) {
        super(context, null);
        initPaints();
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * 虚线段动画
     */
    private static PathEffect createDashEffect(float pathLength,float dashScale,float phase){
        // Uses one dash and one gap, each as long as the path, with an offset of L minus scale
        // times L. For example, with L=100 and scale 0.25 the offset is 75, so only the first 25
        // units are drawn; scale 1 draws everything and scale 0 draws nothing.
        float[] dash = new float[]{pathLength,pathLength};
        return new DashPathEffect(dash,(pathLength-(dashScale)*pathLength));
    }

    private void initPaints() {
        arcPath = new Path();
        radius = DensityUtil.dpToPx(getContext(), 43);
        // Centered on the screen width, not the view's own width, so the arc is centered only when
        // the view spans the screen.
        centerX = DensityUtil.getScreenWidth(getContext()) / 2;
        centerY = DensityUtil.dpToPx(getContext(), 53);
        arcBounds = new RectF(centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius);


        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(getContext().getResources().getColor(R.color.white_credit_gray));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtil.dpToPxExact(getContext(), 1.0F));


        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setColor(Color.WHITE);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(DensityUtil.dpToPxExact(getContext(), 1.0F));

    }

    public void startAnimation(float sweepAngle) {
        arcPath = new Path();
        arcPath.addArc(arcBounds, 140, sweepAngle);
        // The measured length feeds every later dash effect; it is 0 until this runs.
        pathLength = new PathMeasure(arcPath, false).getLength();
        float[] interData = {pathLength, pathLength};
        // "phase" resolves to the public setPhase by reflection, so renaming that method stops the
        // animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phase", 0.0f, 1.0f);
        // Duration scales with the sweep at 2000 ms per 260 degrees; a 130-degree sweep takes 1000
        // ms.
        animator.setDuration((long)(2000*sweepAngle/260));
        animator.start();
    }

    public void setPhase(float phase){
        dashPaint.setPathEffect(createDashEffect(pathLength, phase, 0.0F));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcBounds, 140, 260, false, strokePaint);
        // Drawn after the track so the white progress covers it; before startAnimation the path is
        // empty and only the track shows.
        canvas.drawPath(arcPath, dashPaint);
    }
}
