/*
 * A RecyclerView that only intercepts touches from its children when the drag runs along its own
 * scroll axis. It records the down point and declines the gesture on each move that is too short
 * along the axis or leans more across it. Otherwise RecyclerView's normal intercept logic decides.
 */
package com.jd.jalvadex.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 只在拖动方向与列表滚动方向一致时拦截触摸的 RecyclerView, 嵌在可横滑的父布局中时斜向拖动不再抢走手势.
 */
public class BetterRecyclerView extends RecyclerView {

    private final int touchSlop;
    private float downX;
    private float downY;

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            // DOWN still falls through to super so that RecyclerView's own drag tracking starts as
            // usual.
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && getLayoutManager() != null) {
            float dx = Math.abs(e.getX() - downX);
            float dy = Math.abs(e.getY() - downY);
            boolean vertical = getLayoutManager().canScrollVertically();
            // For a vertical list: dy below the slop, or dx greater than dy (say dx 30, dy 10),
            // returns false and leaves the move to the child. A horizontal list applies the same
            // test with the axes swapped.
            if ((vertical ? dy : dx) < touchSlop || (vertical ? dx > dy : dy > dx)) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
