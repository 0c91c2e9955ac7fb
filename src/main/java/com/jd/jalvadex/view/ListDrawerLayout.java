/*
 * A DrawerLayout that takes a move gesture away from its children only when the end drawer is open
 * and the finger moves mainly sideways. The point recorded on ACTION_DOWN is the reference for
 * every ACTION_MOVE that follows in the same gesture.
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ListDrawerLayout extends DrawerLayout {

    private int touchSlop;
    private float downX;
    private float downY;

    public ListDrawerLayout(Context context) {
        this(context, null);
    }

    public ListDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The distance in pixels a finger must travel before the motion counts as a drag.
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float currX = event.getX();
        float currY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = currX;
                downY = currY;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                int dxx = (int) Math.abs(moveX - downX);
                int dyy = (int) Math.abs(moveY - downY);
                // Compares squared distances, so no square root is needed. With a slop of 8, a
                // move of 6 by 6 gives 72 > 64, which counts as a drag.
                boolean isMove = dxx * dxx + dyy * dyy > touchSlop * touchSlop;
                if (isMove) {
                    // The sideways distance must exceed four times the vertical one: dx 40 with dy
                    // 9 intercepts, but dy 10 does not. Returning false skips DrawerLayout's own
                    // check for that move.
                    if (dxx > dyy * 4 && isDrawerOpen(Gravity.END)) {
                        return true;
                    } else {
                        return false;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

}
