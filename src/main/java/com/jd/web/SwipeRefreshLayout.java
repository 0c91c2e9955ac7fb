/*
 * Extends the support-library swipe-to-refresh layout so that a gesture that turns out mostly
 * horizontal goes to child views instead of starting a pull-to-refresh. It also lets a caller
 * replace the check for whether the child can still scroll up. The down position is recorded
 * first; later moves compare horizontal and vertical travel against the system touch slop, and
 * once a drag counts as horizontal the rest of the gesture is left uncaught.
 */
package com.jd.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaled touch slop is the distance in pixels a finger must travel before motion counts as
        // a drag, so jitter during a tap is ignored.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private final int touchSlop;

    private float downX;
    private float downY;
    /**
     * True once the current gesture is judged horizontal; each down, up and cancel resets it.
     */
    private boolean isDragging;
    private CanChildScrollUpCallback canChildScrollUpCallback;

    public interface CanChildScrollUpCallback {
        boolean canChildScrollUp2();
    }

    @Override
    public boolean canChildScrollUp() {
        // When a callback is set it fully replaces the parent's check; returning true keeps a
        // downward pull from starting the refresh.
        if (canChildScrollUpCallback != null)
            return canChildScrollUpCallback.canChildScrollUp2();
        return super.canChildScrollUp();
    }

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
                if (!isDragging) {
                    float nowY = ev.getY();
                    float differenceX = Math.abs(ev.getX() - downX);
                    float differenceY = Math.abs(nowY - downY);
                    // 横向滑动超过阈值时不拦截，交给子View处理
                    if (differenceX > touchSlop && differenceX > differenceY) {
                        // With a slop of 8, moving 20 px sideways and 5 px down sets the flag and
                        // returns false; moving 5 px sideways and 20 px down falls through to the
                        // parent.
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

    public void setCanChildScrollUpCallback(CanChildScrollUpCallback canChildScrollUpCallback) {
        this.canChildScrollUpCallback = canChildScrollUpCallback;
    }

}
