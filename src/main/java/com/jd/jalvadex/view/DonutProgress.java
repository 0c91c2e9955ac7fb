/*
 * Draws a circular progress ring. A light full circle sits underneath, a red arc covers
 * progress/max of it starting at twelve o'clock, and the whole-number percent is centred inside.
 * setMax and setProgress keep max above zero and progress within 0..max, and each triggers a
 * redraw.
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度条：灰色底环上画出 progress/max 的红色弧，中间是百分比。
 */
public class DonutProgress extends View {

    private int max = 100;
    private int progress;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.parseColor("#E4393C"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        // Values of zero or less are ignored, so onDraw never divides by zero.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Clamped into 0..max, so the arc never sweeps past a full circle.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the shorter side and is centred, and the stroke is one tenth of it.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        ringPaint.setStrokeWidth(stroke);
        // The rectangle is inset by half a stroke so the stroke stays inside the view. For a
        // 200x100 view: size 100, stroke 10, rect 55,5 to 145,95.
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        ringRect.set(left, top, left + size - stroke, top + size - stroke);
        ringPaint.setColor(Color.parseColor("#E6E6E6"));
        canvas.drawArc(ringRect, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#E4393C"));
        // Starts at -90 degrees (top) and sweeps clockwise. Progress 30 of 100 sweeps 108 degrees.
        canvas.drawArc(ringRect, -90, 360f * progress / max, false, ringPaint);
        textPaint.setTextSize(size / 5);
        // Integer division: 1 of 3 shows "33%". Subtracting the average of descent and ascent
        // moves the baseline so the text is centred vertically.
        canvas.drawText(progress * 100 / max + "%", getWidth() / 2f,
                getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
