/*
 * Paints its bounds with a bitmap through a BitmapShader and reports the bitmap's size as its
 * intrinsic size. This lets a divider's thickness come from the bitmap's width and height. Alpha
 * and color filter both go to the single Paint used in draw.
 */
package com.jd.jalvadex.search.divider;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class BitmapShaderDrawable extends Drawable {
    private Paint paint;
    private Bitmap bitmap;
    private RectF bounds;

    public BitmapShaderDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // CLAMP on both axes repeats the edge pixels when the bounds exceed the bitmap. A bitmap
        // of one uniform color therefore fills any rectangle with that color.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // draw uses this RectF, so setBounds must run before the first draw; until then bounds is
        // null.
        bounds = new RectF(left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(bounds, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Always reports translucent whatever the bitmap holds, so callers never treat it as
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
