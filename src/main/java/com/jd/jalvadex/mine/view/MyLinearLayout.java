/*
 * Lets an EditText inside a ScrollView scroll its own text. On each down event it checks whether
 * the field can scroll up or down. If so, it tells the ScrollView not to intercept the rest of the
 * gesture, and an up or cancel event lifts that request. Both setters must be called first; until
 * then it acts as a plain LinearLayout.
 */
package com.jd.jalvadex.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Holds the feedback text field inside a ScrollView: while a touch lands on the field and the
 * field can scroll, the ScrollView is kept from taking the gesture.
 */
public class MyLinearLayout extends LinearLayout {
    private ScrollView parentScrollview;
    private EditText editText;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentScrollview(ScrollView parentScrollview) {
        this.parentScrollview = parentScrollview;
    }

    public void setEditeText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollview != null && editText != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // The positive direction is downward and the negative is upward; the touch
                // position itself is not checked.
                boolean canScroll = editText.canScrollVertically(1) || editText.canScrollVertically(-1);
                parentScrollview.requestDisallowInterceptTouchEvent(canScroll);
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                parentScrollview.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
