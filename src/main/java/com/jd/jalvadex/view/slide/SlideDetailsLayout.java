/*
 * Shows a two-page layout: a front page and a details page, each as tall as the view and stacked
 * vertically. The state decides which page fills the view, and a change of state just lays the
 * children out again, with no animation. A drag up past the bottom of the front page, or down at
 * the top of the details page, is intercepted, and on finger-up it flips the state and tells the
 * listener.
 */
package com.jd.jalvadex.view.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 上拉查看详情: 第一个子 View 为前页, 第二个为详情页. 前页到底后继续上拉打开详情,
 * 详情页在顶部时下拉回到前页.
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum SlideState {
        OPEN, CLOSE
    }

    public interface SlideListener {
        void onStatusChanged(SlideState slideState);
    }

    private SlideListener listener;
    private SlideState state = SlideState.CLOSE;
    private float downY;
    private final int touchSlop;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(SlideListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super sets this view's own size, then each child is measured against the same specs so
        // that it can be as tall as the view.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // Closed: front page at 0 and details at +height, below the view. Open: both move up by
        // height, so the details page fills it. Children past the second are never laid out.
        int offset = state == SlideState.OPEN ? -height : 0;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            child.layout(0, offset + i * height, r - l, offset + (i + 1) * height);
        }
    }

    private View current() {
        return getChildAt(state == SlideState.OPEN ? 1 : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View current = current();
        if (current == null || getChildCount() < 2) return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // Closed: the gesture is taken only when the upward drag passes the slop and the front
            // page cannot scroll further down, so the page's own scrolling comes first.
            if (state == SlideState.CLOSE && dy < -touchSlop && !current.canScrollVertically(1)) {
                return true;
            }
            // Open: the gesture is taken only when the downward drag passes the slop and the
            // details page is already at its top.
            if (state == SlideState.OPEN && dy > touchSlop && !current.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // downY comes from the intercept's DOWN. Once intercepted, any upward move when
            // closed, or downward move when open, flips the state, however short.
            float dy = event.getY() - downY;
            if (state == SlideState.CLOSE && dy < 0) {
                setState(SlideState.OPEN);
            } else if (state == SlideState.OPEN && dy > 0) {
                setState(SlideState.CLOSE);
            }
        }
        // Consumes every event so that the UP always reaches this view.
        return true;
    }

    private void setState(SlideState newState) {
        state = newState;
        // requestLayout re-runs onLayout with the new offset, which is what swaps the pages.
        requestLayout();
        if (listener != null) {
            listener.onStatusChanged(newState);
        }
    }
}
