// Stand-in for SwipeRefreshPlus: pull down to refresh (over the support library's SwipeRefreshLayout) and pull
// up past the end of the content to load more. The load footer comes from an ILoadViewController and sits below
// the content; nested scrolling past the end pulls it into view and, once released far enough, the controller
// calls onPullUpToRefresh. When there is no more to load, the no-more view is pulled into view instead and goes
// back on release.
package me.guhy.swiperefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SwipeRefreshPlus extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    private final RefreshViewController refreshController;
    private OnRefreshListener listener;
    private ILoadViewController loadViewController;
    private View footerView;
    private View noMoreView;
    private boolean noMore;
    private int noMoreOffset;

    public SwipeRefreshPlus(Context context) {
        this(context, null);
    }

    public SwipeRefreshPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshController = new RefreshViewController(this);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onPullDownToRefresh();
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        if (loadViewController != null) {
            loadViewController.setRefreshListener(listener);
        }
    }

    public IRefreshViewController getRefreshController() {
        return refreshController;
    }

    public void setRefreshColorResources(int... colorResIds) {
        setColorSchemeResources(colorResIds);
    }

    public void setRefresh(boolean refreshing) {
        setRefreshing(refreshing);
    }

    public void setLoadViewController(ILoadViewController controller) {
        if (footerView != null) {
            removeView(footerView);
        }
        loadViewController = controller;
        controller.setRefreshListener(listener);
        footerView = controller.create();
        addView(footerView);
    }

    public void setLoadMore(boolean loading) {
        if (loadViewController != null) {
            loadViewController.setLoadMore(loading);
        }
    }

    public void setNoMoreView(View view, ViewGroup.LayoutParams params) {
        if (noMoreView != null) {
            removeView(noMoreView);
        }
        noMoreView = view;
        addView(view, params);
    }

    public void showNoMore(boolean show) {
        noMore = show;
        if (loadViewController != null) {
            loadViewController.showNoMore(show);
        }
        if (!show && noMoreOffset > 0) {
            scrollBy(0, -noMoreOffset);
            noMoreOffset = 0;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (View extra : new View[]{footerView, noMoreView}) {
            if (extra != null) {
                measureChild(extra, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = bottom - top;
        for (View extra : new View[]{footerView, noMoreView}) {
            if (extra != null) {
                int x = (right - left - extra.getMeasuredWidth()) / 2;
                extra.layout(x, height, x + extra.getMeasuredWidth(), height + extra.getMeasuredHeight());
            }
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed <= 0 || isRefreshing()) {
            return;
        }
        if (noMore) {
            if (noMoreView != null && noMoreOffset < noMoreView.getHeight()) {
                int step = Math.min(dyUnconsumed, noMoreView.getHeight() - noMoreOffset);
                noMoreOffset += step;
                scrollBy(0, step);
            }
        } else if (loadViewController != null) {
            scrollBy(0, loadViewController.move(dyUnconsumed));
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        if (noMoreOffset > 0) {
            scrollBy(0, -noMoreOffset);
            noMoreOffset = 0;
        }
        if (loadViewController != null && loadViewController.getCurrentHeight() > 0) {
            int snap = loadViewController.finishPullRefresh(0);
            if (snap != 0) {
                scrollBy(0, snap);
            } else if (loadViewController.getCurrentHeight() > 0 && getScrollY() > 0) {
                scrollBy(0, -loadViewController.getCurrentHeight());
                loadViewController.reset();
            }
        }
    }
}
