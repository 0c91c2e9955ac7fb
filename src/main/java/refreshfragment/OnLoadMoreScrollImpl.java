/*
 * Asks a LoadMoreHandler for more data when a RecyclerView comes to rest with its last adapter
 * position fully visible. onScrolled records whether the latest scroll delta moved right or down.
 * onScrollStateChanged reads that flag when the list goes idle. A gesture whose last movement went
 * back up or left at the end therefore fires nothing.
 */
package refreshfragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

public class OnLoadMoreScrollImpl extends RecyclerView.OnScrollListener {

    protected LoadMoreHandler loadMoreHandler;
    protected RecyclerView.LayoutManager layoutManager;
    protected ViewGroup container;
    /**
     * Set by onScrolled from the latest scroll delta; it stays true until the first scroll
     * callback arrives.
     */
    protected boolean canLoadMore = true;

    public OnLoadMoreScrollImpl(RecyclerView.LayoutManager layoutManager, ViewGroup container, LoadMoreHandler loadMoreHandler) {
        this.layoutManager = layoutManager;
        this.loadMoreHandler = loadMoreHandler;
        this.container = container;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Checking only on the transition to idle means a load is requested once the list settles,
        // not on every scroll frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //判断是否滚动到底部
            int lastVisibleItem = 0;
            // GridLayoutManager extends LinearLayoutManager, so it takes this branch. Any other
            // layout manager leaves lastVisibleItem at 0, which matches the end only when the
            // adapter holds exactly one item.
            if (layoutManager instanceof LinearLayoutManager) {
                //当前最后一个可见位置
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // One slot per span, since each column reports its own last fully visible
                // position. The largest is taken as the bottom of the list, e.g. spans ending at
                // 17 and 18 give 18.
                int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
                lastVisibleItem = findMax(lastPositions);
            }

            // Compares against the layout manager's item count. When the adapter is a
            // RecyclerAdapter with its footer shown, that count includes the footer row, so the
            // footer itself must be fully visible.
            if (lastVisibleItem == layoutManager.getItemCount() - 1) {

                // Fires only when the latest scroll callback moved right or down.
                if (canLoadMore) {
                    //如果滚动到底部了就执行加载更多
                    loadMoreHandler.onLoadMore();
                }

            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        //上下左右都不能滑动了的话就意味着不可再加载更多了，此处默认不能上下左右滑动
        if (dx <= 0 && dy <= 0) {
            // Zero counts as no forward motion. When dx and dy are both 0, as RecyclerView reports
            // after a relayout, the flag is cleared too.
            canLoadMore = false;
        } else {
            canLoadMore = true;
        }
    }

    /**
     * Seeds max with the first entry, so the array must be non-empty.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

}
