/*
 * Handles touch for its last child. When a leftward drag starts while neither that child nor any
 * view inside it can scroll further right, the layout intercepts the gesture. During the drag the
 * child moves left by half the finger distance, and the listener gets the fraction of the trigger
 * distance covered. On release or cancel, stop puts the child back, and onTriggered fires if the
 * threshold was reached. downX, pulled and pulling carry the gesture from the intercept handler to
 * the touch handler.
 */
package pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 横向列表滑到最右后继续左拉：内容跟着移动并回调拉动进度，拉过阈值松手触发 onTriggered。
 */
public class EasyPullLayoutJ extends FrameLayout {

    /**
     * Fixed values for the listener: onTriggered always receives 2, and onPull always receives 1
     * as its state and false as bottom.
     */
    private static final int TYPE_EDGE_RIGHT = 2;
    private static final int STATE_PULLING = 1;

    /**
     * Threshold in dp, turned into pixels on each call by triggerDistance; at density 3 it is 180
     * px.
     */
    private static final float TRIGGER_DISTANCE_DP = 60;

    private OnPullListener onPullListener;
    private float downX;
    private float pulled;
    private boolean pulling;

    public EasyPullLayoutJ(Context context) {
        super(context);
    }

    public EasyPullLayoutJ(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPullListener(OnPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }

    /**
     * 内容回到原位
     */
    public void stop() {
        pulling = false;
        pulled = 0;
        View content = getContent();
        if (content != null) {
            content.setTranslationX(0);
        }
    }

    /**
     * The content is the last child, the one drawn on top; an empty layout gives null, and every
     * caller checks for that.
     */
    private View getContent() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private float triggerDistance() {
        return TRIGGER_DISTANCE_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                View content = getContent();
                // 内容已滑到最右，继续向左拉时接管
                if (content != null && downX - ev.getX() > 0 && !canScrollRight(content)) {
                    // From here onTouchEvent receives the rest of the gesture, measured against
                    // the downX recorded on ACTION_DOWN.
                    pulling = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        View content = getContent();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Distance is clamped at zero, so dragging back right past the start leaves the
                // content at rest. Example: downX 900 and x 780 give pulled 120, a translation of
                // -60 and, at density 3, a fraction of 120/180 ≈ 0.67.
                pulled = Math.max(0, downX - ev.getX());
                if (content != null) {
                    content.setTranslationX(-pulled / 2);
                }
                if (onPullListener != null) {
                    onPullListener.onPull(STATE_PULLING, pulled / triggerDistance(), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Read before stop, which resets pulled to 0.
                boolean triggered = pulled >= triggerDistance();
                stop();
                if (triggered && onPullListener != null) {
                    onPullListener.onTriggered(TYPE_EDGE_RIGHT);
                }
                return true;
        }
        return true;
    }

    /**
     * Searches the whole subtree, so a horizontally scrollable view nested anywhere in the content
     * blocks the pull until it reaches its right end.
     */
    private static boolean canScrollRight(View content) {
        if (content.canScrollHorizontally(1)) {
            return true;
        }
        if (content instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) content;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollRight(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface OnPullListener {
        void onPull(int state, float fraction, boolean bottom);

        void onTriggered(int position);
    }
}
