/*
 * Same filter on the support-library swipe-to-refresh layout, but without a replaceable scroll-up
 * check. The down position is stored, each move compares sideways and vertical travel against the
 * touch slop, and once sideways travel wins, interception stays off until the next down, up or
 * cancel.
 */
package com.jd.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VpSwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private final int touchSlop;

    private float downX;
    private float downY;
    private boolean isDragging;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                isDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example with slop 8: a move 12 px right and 3 px down returns false, so the
                // child keeps the gesture; 3 px right and 12 px down reaches the parent's own
                // check.
                if (!isDragging) {
                    float nowY = ev.getY();
                    float differenceX = Math.abs(ev.getX() - downX);
                    float differenceY = Math.abs(nowY - downY);
                    // 横向滑动超过阈值时不拦截，交给子View处理
                    if (differenceX > touchSlop && differenceX > differenceY) {
                        isDragging = true;
                        return false;
                    } else {
                        break;
                    }
                } else {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

}
