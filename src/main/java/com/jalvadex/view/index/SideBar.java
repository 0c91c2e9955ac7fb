/*
 * Draws letters evenly spaced down the view and maps touch positions back to them. onTouchEvent
 * turns the touch y into a letter index using the same equal slots that onDraw uses. A letter is
 * reported only when the index changes, so sliding within one slot fires once.
 */
package com.jalvadex.view.index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条: 竖排 letters, 按下或滑过某字母时回调.
 */
public class SideBar extends View {

    /**
     * Public and mutable. Drawing and touch both read the current array, and a null or empty array
     * disables both.
     */
    public String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * Index of the last reported letter, or -1 when no touch is active, so the next press always
     * reports.
     */
    private int chosen = -1;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters == null || letters.length == 0) return;
        // Each letter gets an equal vertical slot: a 540 px view with 27 letters gives 20 px
        // slots.
        float cell = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            // The baseline sits at the slot center plus a third of the text size, which roughly
            // centers the glyphs vertically.
            canvas.drawText(letters[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters == null || letters.length == 0 || getHeight() == 0) return false;
        // Uses the same slot math as drawing: y 250 in a 540 px view with 27 letters gives 12,
        // which is M. Touches well outside the view give out-of-range indexes, which are ignored
        // below.
        int index = (int) (event.getY() / getHeight() * letters.length);
        // Lifting or cancelling resets chosen without a callback, so touching the same letter
        // again reports it again.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            return true;
        }
        // Moving within the same slot does not call the listener again.
        if (index != chosen && index >= 0 && index < letters.length) {
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(letters[index]);
            }
        }
        return true;
    }
}
