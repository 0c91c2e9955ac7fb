/*
 * Image span that centres its drawable on the middle of the text's ascent-to-descent box instead
 * of on the baseline.
 */
package com.jd.jalvadex.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class VerticalCenterImageSpan extends ImageSpan {

    public VerticalCenterImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt m = paint.getFontMetricsInt();
        int t = m.descent + y + y;
        // This gives d = y + (ascent + descent)/2 - bottom/2; e.g. y 100, ascent -40, descent 10
        // and bottom 30 give 70, centring the image at 85 like the text.
        int d = (t + m.ascent) / 2 - b.getBounds().bottom / 2;

        canvas.save();
        canvas.translate(x, d);
        b.draw(canvas);
        canvas.restore();
    }

}
