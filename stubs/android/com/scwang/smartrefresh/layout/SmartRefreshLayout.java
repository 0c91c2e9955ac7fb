// Stand-in for SmartRefreshLayout 1.x: a pull-to-refresh layout over the support library's SwipeRefreshLayout.
// Pulling down calls onRefresh until finishRefresh; nested scrolling past the end of the content calls
// onLoadMore once until finishLoadMore. Nested pulls past the top are reported to the multi-purpose listener
// as the header being pulled, and the release as it going back.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private static final float MAX_DRAG_RATE = 2.5f;

    private final int headerHeight = DensityUtil.dp2px(100);
    private OnRefreshLoadMoreListener refreshLoadMoreListener;
    private SimpleMultiPurposeListener multiPurposeListener;
    private boolean loadingMore;
    private int pulled;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshLoadMoreListener != null) {
                    refreshLoadMoreListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    public ViewGroup getLayout() {
        return this;
    }

    /** Whether reaching the end loads more by itself; the stand-in loads more only on a scroll past the end. */
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        return this;
    }

    /** The time the header takes to go back; the spinner of the stand-in has its own. */
    public RefreshLayout setReboundDuration(int duration) {
        return this;
    }

    /** Whether content bounces past its ends; the stand-in never bounces. */
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loadingMore = false;
        return this;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0 && !loadingMore && !isRefreshing() && refreshLoadMoreListener != null) {
            loadingMore = true;
            refreshLoadMoreListener.onLoadMore(this);
        } else if (dyUnconsumed < 0 && multiPurposeListener != null) {
            pulled = Math.min(pulled - dyUnconsumed, (int) (headerHeight * MAX_DRAG_RATE));
            multiPurposeListener.onHeaderPulling(null, pulled * 1f / headerHeight, pulled, headerHeight,
                    (int) (headerHeight * MAX_DRAG_RATE));
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        if (pulled > 0 && multiPurposeListener != null) {
            pulled = 0;
            multiPurposeListener.onHeaderReleasing(null, 0, 0, headerHeight, (int) (headerHeight * MAX_DRAG_RATE));
        }
    }
}
