/*
 * Extends the support SwipeRefreshLayout in two ways. Horizontal drags inside it go to the
 * children instead of starting a pull-to-refresh, and a callback can decide whether the child can
 * still scroll up. onInterceptTouchEvent remembers the down point. Once a move goes sideways
 * farther than the touch slop and farther than it goes vertically, the layout stops intercepting
 * until the gesture ends.
 */
package refreshfragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
    private CanChildScrollUpCallback canChildScrollUpCallback;
    private float startX, startY;
    private boolean isHorizontalDrag;
    /**
     * Minimum travel in pixels, scaled for the screen, before a move can count as a horizontal
     * drag.
     */
    private final int touchSlop;
    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration conf = ViewConfiguration.get(context);
        touchSlop = conf.getScaledTouchSlop();
    }

    /**
     * A set callback replaces the default child scroll check completely; setting it back to null
     * restores the default.
     */
    @Override
    public boolean canChildScrollUp() {
        if(canChildScrollUpCallback != null){
            return canChildScrollUpCallback.canScrollUp();
        }
        else{
            return super.canChildScrollUp();
        }
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean dba = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                isHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is classed horizontal, every further move returns false without
                // reaching the parent class.
                if (isHorizontalDrag) {
                    return false;
                }
                final float y = ev.getY();
                final float x = ev.getX();
                final float xDiff = Math.abs(x - startX);
                final float yDiff = Math.abs(y - startY);
                // E.g. with a slop of 16, moving 30 px sideways and 10 px down marks the drag
                // horizontal; 30 px sideways and 40 px down doesn't.
                if (xDiff > touchSlop && xDiff > yDiff) {
                    isHorizontalDrag = true;
                    return false;
                }
                break;
            // Resets the flag so the next gesture starts unclassified, as ACTION_DOWN also does.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isHorizontalDrag = false;
                break;
        }
        // Every event not returned early above, the down included, still reaches the parent class
        // so it can track the gesture and start a refresh.
        dba = super.onInterceptTouchEvent(ev);

        return dba;
    }
    public void setCanChildScrollUpCallback(CanChildScrollUpCallback canChildScrollUpCallback){
        this.canChildScrollUpCallback = canChildScrollUpCallback;
    }
    public interface CanChildScrollUpCallback {
        boolean canScrollUp();
    }
}
