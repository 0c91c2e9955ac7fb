/*
 * onViewCreated wires up the list, the empty view and the refresh layout, then loads page 1 at
 * once. onRefresh resets to page 1 and onLoadMore moves forward one page; both go through
 * loadData, which posts to getRequestUrl with getParams and this fragment's requestTag. The
 * loading flag blocks a second next-page request until a callback calls setLoading(false).
 * loadAll, set from the page count, stops paging at the last page, and showData then replaces or
 * extends the adapter rows and sets the footer.
 */
package refreshfragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.jd.jalvadex.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.ToastUtil;

/**
 * 分页列表：下拉刷新取第一页，滑到底部取下一页，请求走 HttpRequest。
 * Subclasses give the adapter, the path and the parameters (with currentPage), parse the body in
 * onDataLoaded and hand the page back through onPageLoaded and showData.
 */
public abstract class BaseRefreshFragment extends CommonFragment
        implements LoadMoreHandler, android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerAdapter pageAdapter;
    /** 当前页，从 1 开始 */
    protected int currentPage = 1;
    /**
     * True once the current page is the last one; onRefresh clears it, and onLoadMore does nothing
     * while it holds.
     */
    protected boolean loadAll;
    /**
     * Retry action given to the empty view after a failed first page; it reloads from page 1.
     */
    protected View.OnClickListener emptyState = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onRefresh();
        }
    };

    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set before every request and cleared in both callbacks; only onLoadMore reads it.
     */
    private boolean loading;

    @Override
    public int getContentView() {
        return R.layout.fragment_refresh_list;
    }

    public abstract RecyclerAdapter createAdapter();

    public abstract String getRequestUrl();

    public Map<String, String> getParams() {
        return new HashMap<>();
    }

    /**
     * Options handed to the request; a list has none unless a subclass gives them.
     */
    public Object requestOptions() {
        return null;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list and the empty view use platform ids; the refresh layout may be absent from a
        // subclass layout, hence the null checks on it.
        recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        emptyView = (EmptyView) view.findViewById(android.R.id.empty);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        pageAdapter = createAdapter();
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(pageAdapter);
        recyclerView.addOnScrollListener(new OnLoadMoreScrollImpl(layoutManager, recyclerView, this));
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
        // The first page is requested as soon as the view exists, with no user action.
        onRefresh();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public EmptyView getEmptyView() {
        return emptyView;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public RecyclerAdapter getAdapter() {
        return pageAdapter;
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        loadAll = false;
        setLoading(true);
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Skips while a request is running, after the last page, or when the adapter has paging
        // turned off.
        if (loading || loadAll || !pageAdapter.isLoadMoreEnabled()) {
            return;
        }
        // Moving the page forward before the request means a getParams that reads currentPage
        // already sends the new number.
        currentPage++;
        pageAdapter.showLoading();
        setLoading(true);
        loadData();
    }

    public void loadData() {
        new HttpRequest()
                .url(getRequestUrl())
                .params(getParams())
                .tag(requestTag)
                .options(requestOptions())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Loading ends before the subclass parses, so the spinner stops and the
                        // next page is unblocked even if parsing throws.
                        setLoading(false);
                        onDataLoaded(response);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message, Throwable throwable) {
                        setLoading(false);
                        onLoadError(code, message);
                    }
                })
                .method("post")
                .execute();
    }

    /**
     * Ends the refresh indicator when loading stops.
     */
    public void setLoading(boolean loading) {
        // setLoading(true) leaves the refresh indicator alone; only the false path stops it and
        // calls onRefreshComplete.
        this.loading = loading;
        if (!loading) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            onRefreshComplete();
        }
    }

    public void onRefreshComplete() {
    }

    /**
     * The body of a page; subclasses parse it and call onPageLoaded and showData.
     */
    public void onDataLoaded(String response) {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * A failed next page steps back so the same page is asked again; a failed first page shows
     * the error on an empty list.
     */
    public void onLoadError(int code, String msg) {
        if (currentPage > 1) {
            currentPage--;
            pageAdapter.showLoadMore();
            ToastUtil.showToast(getActivity(), msg);
        } else if (pageAdapter.isEmpty() && emptyView != null) {
            emptyView.setState(code, msg, emptyState);
        }
    }

    /**
     * Records the number of pages; the current page is the last when it reaches that number.
     */
    public void onPageLoaded(List list, int pageCount) {
        // Example: pageCount 3 on page 3 sets it; a pageCount of 0 or 1 marks page 1 as the last.
        loadAll = currentPage >= pageCount;
    }

    /**
     * Shows a page: the first page replaces the list, later pages are appended.
     */
    public void showData(List list) {
        // Page 1 comes from a refresh, so the old rows are cleared first.
        if (currentPage == 1) {
            pageAdapter.clearItems();
        }
        pageAdapter.addAllItems(list);
        // Checked after adding, so an empty later page keeps the existing rows and only updates
        // the footer.
        if (pageAdapter.isEmpty()) {
            pageAdapter.showLoadAll();
            if (emptyView != null) {
                emptyView.setState(EmptyView.CODE_EMPTY, "", null);
            }
        } else if (loadAll) {
            pageAdapter.markLoadAll();
        } else {
            pageAdapter.showLoadMore();
        }
        pageAdapter.notifyDataSetChanged();
    }
}
