/*
 * Scroll container that stops claiming a touch gesture once it has moved sideways enough, leaving
 * it to the children. onInterceptTouchEvent resets its running totals on each down event and adds
 * the absolute x and y movement of every move event, with edgeSlop from the system touch
 * configuration as the horizontal limit.
 */
package com.jd.jalvadex.market.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MyNestedScrollView extends NestedScrollView {

    public MyNestedScrollView(Context context) {
        this(context, null, 0);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();

    }

    /**
     * Last seen touch position; it is updated on each move, so the totals grow by step distance
     * rather than distance from the first touch.
     */
    private float downX;
    private float downY;
    private float totalDx;
    private float totalDy;
    private int edgeSlop;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = 0;
                totalDy = 0;
                downX = event.getX();
                downY = event.getY();
                computeScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = event.getX();
                float curY = event.getY();
                // Example: moves from x 100 to 104 to 110 add 4 then 6, giving totalDx 10.
                totalDx += Math.abs(curX - downX);
                totalDy += Math.abs(curY - downY);
                downX = curX;
                downY = curY;
                // mostly horizontal drags are left to the children
                if (totalDx > totalDy || totalDx > edgeSlop)
                    return false;
                break;
            default:
                break;
        }

        // Otherwise the normal NestedScrollView decision applies, so vertical drags still scroll
        // this view.
        return super.onInterceptTouchEvent(event);
    }
}
