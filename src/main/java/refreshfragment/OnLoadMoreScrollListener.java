/*
 * Requests more data from a HorizontalRecyclerView.LoadMoreListener when a RecyclerView comes to
 * rest with its last adapter position fully visible. The idle-state end check matches
 * OnLoadMoreScrollImpl. Here, though, onScrolled clears canLoadMore only when both deltas are
 * negative, so a zero delta or a backward move on one axis keeps loading allowed.
 */
package refreshfragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import widget.banner.HorizontalRecyclerView;

public class OnLoadMoreScrollListener extends RecyclerView.OnScrollListener {

    protected HorizontalRecyclerView.LoadMoreListener listener;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * False only right after a callback where dx and dy were both negative; a later callback with
     * either delta at zero or above restores it.
     */
    protected boolean canLoadMore = true;

    public OnLoadMoreScrollListener(RecyclerView.LayoutManager layoutManager, HorizontalRecyclerView.LoadMoreListener listener) {
        this.layoutManager = layoutManager;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Runs once per settle. For layout managers that are neither linear nor staggered,
        // lastVisibleItem stays 0.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //判断是否滚动到底部
            int lastVisibleItem = 0;
            if (layoutManager instanceof LinearLayoutManager) {
                //当前最后一个可见位置
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Each span's last fully visible position is collected and the maximum taken, e.g.
                // {41, 40, 42} gives 42.
                int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
                lastVisibleItem = findMax(lastPositions);
            }

            // Fires only when that position is the final index of the layout manager's item count,
            // e.g. 20 items needs position 19.
            if (lastVisibleItem == layoutManager.getItemCount() - 1) {

                if (canLoadMore) {
                    //如果滚动到底部了就执行加载更多
                    listener.onLoadMore();
                }

            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        //上下左右都不能滑动了的话就意味着不可再加载更多了，此处默认不能上下左右滑动
        if (dx < 0 && dy < 0) {
            // Strict comparison: a pure vertical scroll with dx = 0 never clears the flag.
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
