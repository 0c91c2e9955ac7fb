/*
 * Detects a double tap from raw touch-down events: every second ACTION_DOWN ends a pair, and
 * onDoubleClick fires only when the two downs came less than 1000 ms apart.
 */
package com.jd.jalvadex.view;

import android.view.MotionEvent;
import android.view.View;

public abstract class DoubleClickListener implements View.OnTouchListener {

    private int clickCount = 0;
    private long firstClickTime = 0;
    private long secondClickTime = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickCount++;
            if (clickCount == 1) {
                firstClickTime = System.currentTimeMillis();
            } else if (clickCount == 2) {
                secondClickTime = System.currentTimeMillis();
                if (secondClickTime - firstClickTime < 1000) {
                    onDoubleClick(v);
                }
                // Resets after every pair, fast or slow, so a late second tap never starts the
                // next pair.
                clickCount = 0;
                firstClickTime = 0;
                secondClickTime = 0;
            }
        }
        // Returning true consumes every event, so the view's own click handling does not run.
        return true;
    }

    public abstract void onDoubleClick(View v);

}
