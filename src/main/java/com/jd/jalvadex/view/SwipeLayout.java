/*
 * A list row that slides left to reveal a delete area. Child 0 fills the row, and child 1 is laid
 * out just past its right edge, so it appears as the row scrolls. Touch handling tracks the down
 * point, decides between tap and horizontal drag, scrolls during the drag, and on release either
 * snaps open or closed, or treats the touch as a tap. SwipeLayoutManager decides which row may
 * swipe and remembers the open one. open registers the row there, and a tap while any row is open
 * closes it instead of clicking.
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 左滑露出删除按钮的条目: 第一个子 View 为内容, 第二个为删除区(排在内容右侧).
 * 同一时刻只有一条处于打开状态(SwipeLayoutManager).
 */
public class SwipeLayout extends FrameLayout {

    public interface OnSwipeLayoutClickListener {
        void onSwipeLayoutClick();
    }

    private OnSwipeLayoutClickListener clickListener;
    private float downX;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeLayoutClickListener(OnSwipeLayoutClickListener listener) {
        this.clickListener = listener;
    }

    public View getDeleteView() {
        return getChildAt(1);
    }

    private View getContentView() {
        return getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View delete = getDeleteView();
        if (delete != null) {
            int width = right - left;
            // Placed at x = width, outside the visible area. Opening means scrollX equal to the
            // delete view's width.
            delete.layout(width, 0, width + delete.getMeasuredWidth(), delete.getMeasuredHeight());
        }
    }

    private void scrollOpen(int x) {
        View delete = getDeleteView();
        int max = delete == null ? 0 : delete.getMeasuredWidth();
        // Keeps scrollX between 0 and the delete width. A delete width of 120 turns 150 into 120
        // and -10 into 0.
        scrollTo(Math.max(0, Math.min(max, x)), 0);
    }

    public void open() {
        SwipeLayoutManager.getInstance().setCurrentSwipe(this);
        // Integer.MAX_VALUE is clamped down to the delete width, which opens the row fully.
        scrollOpen(Integer.MAX_VALUE);
    }

    public void close() {
        // Only scrolls back. Clearing the manager's current row is left to the caller (see
        // ACTION_UP).
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // downX and downY set here are shared with onTouchEvent. After an intercept, this view
            // never sees the DOWN, so they stay the base for its first MOVE.
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            // A drag is taken only when it passes the touch slop and is more horizontal than
            // vertical. Vertical moves stay with the parent list.
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                dragging = true;
                // Stops the parent, such as a scrolling list, from taking the gesture back
                // mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                // Returning true on DOWN is what makes the later MOVE and UP events arrive here
                // when no child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                if (dragging && SwipeLayoutManager.getInstance().canSwipe(this)) {
                    // dx is measured since the last event, and downX is reset after each step so
                    // the moves add up. A finger going 20 px left gives dx -20 and raises scrollX
                    // by 20, revealing more of the delete area.
                    scrollOpen((int) (getScrollX() - dx));
                    downX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    // A tap on an open row, or on any row while the manager forbids swiping this
                    // one, closes the open row instead of counting as a click.
                    if (getScrollX() > 0 || !SwipeLayoutManager.getInstance().canSwipe(this)) {
                        SwipeLayoutManager.getInstance().closeCurrent();
                    } else if (clickListener != null) {
                        clickListener.onSwipeLayoutClick();
                    }
                } else {
                    View delete = getDeleteView();
                    // Snaps on release: with a 120 px delete area, scrollX 70 (over 60) opens
                    // fully, and 50 closes.
                    if (delete != null && getScrollX() > delete.getMeasuredWidth() / 2) {
                        open();
                    } else {
                        close();
                        // Cleared only when this row is the one registered, so another row's open
                        // state is left alone.
                        if (SwipeLayoutManager.getInstance().isCurrent(this)) {
                            SwipeLayoutManager.getInstance().setCurrentSwipe(null);
                        }
                    }
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
