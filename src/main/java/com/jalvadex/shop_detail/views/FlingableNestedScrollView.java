/*
 * A NestedScrollView that passes every scroll position change to one listener of its own interface
 * type. The listener receives the view plus the new and old offsets.
 */
package com.jalvadex.shop_detail.views;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 通知滚动位置的 NestedScrollView（吸顶标签和滑到底加载更多用）
 */
public class FlingableNestedScrollView extends NestedScrollView {

    private OnScrollChangeListener scrollListener;

    public FlingableNestedScrollView(Context context) {
        super(context);
    }

    public FlingableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is held: setting another replaces it, and null stops forwarding.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so the view's own scroll handling is finished before the
        // listener sees the new position.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        void onScrollChange(FlingableNestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
