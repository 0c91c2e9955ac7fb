/*
 * Lets a scroll listener request the next page and reach the adapter.
 */
package refreshfragment;

public interface LoadMoreHandler {

    /**
     * 上啦加载回调
     */
    void onLoadMore();


    RecyclerAdapter getAdapter();
}
