/*
 * Shows a search result list with a filter panel in an end-side drawer, and keeps two result/query
 * pairs: the committed pair the list shows and a copy the filter panel edits. When the list
 * reports a new result, or the filter button is tapped, the activity records the pair, copies it,
 * hands the copies to the filter fragment and rebuilds its filters. Applying filters makes those
 * copies the committed pair and reloads the list. Resetting runs a new search that keeps only key
 * and biz type, and feeds it back through the same listener as a RESET operation.
 */
package com.jd.jalvadex.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.jalvadex.R;
import com.jd.jalvadex.search.type.SearchType;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.repository.AdLoadCallback;
import com.jd.jalvadex.repository.search.SearchRepository;
import com.jd.jalvadex.search.operation.OperationFilter;
import com.jd.jalvadex.utils.ObjectCloner;
import com.jalvadex.common.OperationType;
import com.jalvadex.search.SearchQuery;
import com.jalvadex.search.SearchResult;

import util.ToastUtil;

/**
 * 搜索结果Activity
 */
public class ZulinSearchListActivity extends CommonActivity {

    /**
     * List fragment living in cl_container; after recreation the fragment manager's existing
     * instance is reused.
     */
    private SearchListFragment searchFragment;
    private SearchListFilterFragment filterFragment;

    /**
     * 筛选过程中的中间搜索结果
     * 注意与最终正确结果的区别
     */
    private SearchResult filterResult;
    /**
     * Query edited by the filter panel; it only reaches the list when onFilterApply adopts it.
     */
    private SearchQuery filterQuery;
    /**
     * 搜索结果子集正确数据
     * 与每次点筛选的值区别
     */
    private SearchResult searchResult;
    /**
     * Committed query; reloadSearch also takes key and biz type from it.
     */
    private SearchQuery searchQuery;
    /**
     * Held in a field so reloadSearch can push reset results through the same path as list
     * results.
     */
    private SearchListFragment.SearchListChangeListener searchListener;

    /**
     * The keyword travels as the "keyword" extra and is read in onCreate only when no list
     * fragment exists yet.
     */
    public static void launch(Activity activity, String keyword) {
        Intent it = new Intent(activity, ZulinSearchListActivity.class);
        it.putExtra("keyword", keyword);
        activity.startActivity(it);
    }

    /**
     * These three views are assigned by ButterKnife.bind in onCreate through the generated binding
     * class.
     */
    @BindView(R.id.cl_container)
    FrameLayout clContainer;
    @BindView(R.id.fl_filter_container)
    FrameLayout flFilterContainer;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        ButterKnife.bind(this);

        // The keyword extra is read only here, so a later intent does not change this search.
        searchFragment = (SearchListFragment) getSupportFragmentManager().findFragmentById(R.id.cl_container);
        // Creating the fragment only when none is found keeps a second list from being added to
        // the container after recreation.
        if (searchFragment == null) {
            // The biz type argument is the LEASE code as a string, so "6".
            searchFragment = SearchListFragment.newInstance(getIntent().getStringExtra("keyword"), "" + SearchType.LEASE.getType(), false);
            addSearchFragment(searchFragment);
        }

        filterFragment = (SearchListFilterFragment) getSupportFragmentManager().findFragmentById(R.id.fl_filter_container);
        if (filterFragment == null) {
            filterFragment = SearchListFilterFragment.newInstance(null, "");
            addFilterFragment(filterFragment);
        }

        searchListener = new SearchListFragment.SearchListChangeListener() {
            @Override
            public void onSearchResult(SearchResult result, SearchQuery searchQuery, int filterType) {
                // For non-terminal operation types the list keeps its old data, yet the stored
                // pair and the filter copies below are still updated.
                if (OperationFilter.isTerminalOperation(filterType)) {
                    searchFragment.setResult(result);
                    searchFragment.setSearchQuery(searchQuery);
                    //重置搜索时需要刷新列表
                    if (filterType == OperationType.RESET.getKey()) {
                        searchFragment.reloadData();
                    }
                }

                //记录下数据
                ZulinSearchListActivity.this.searchResult = result;
                ZulinSearchListActivity.this.searchQuery = searchQuery;

                // The filter panel gets copies made by ObjectCloner, and onFilterApply later
                // adopts exactly these objects as the committed pair.
                ZulinSearchListActivity.this.filterResult = ObjectCloner.copy(result);
                ZulinSearchListActivity.this.filterQuery = ObjectCloner.copy(searchQuery);

                //更新数据到筛选
                filterFragment.setSearchResult(filterResult);
                filterFragment.setSearchQuery(filterQuery);
                // Called after both setters so the rebuild sees the new result and query.
                filterFragment.rebuildFilters();
            }

            @Override
            public void onFilterClicked() {
                drawerLayout.openDrawer(Gravity.END);

                //点开筛选的时候再次拷贝
                ZulinSearchListActivity.this.searchResult = searchFragment.getResult();
                ZulinSearchListActivity.this.searchQuery = searchFragment.getSearchQuery();

                ZulinSearchListActivity.this.filterResult = ObjectCloner.copy(searchResult);
                ZulinSearchListActivity.this.filterQuery = ObjectCloner.copy(searchQuery);

                filterFragment.setSearchResult(filterResult);
                filterFragment.setSearchQuery(filterQuery);
                filterFragment.rebuildFilters();
            }
        };
        searchFragment.setOnSearchListChangeListener(searchListener);

        filterFragment.setOnFilterChangeListener(new SearchListFilterFragment.FilterChangeListener() {
            @Override
            public void onFilterApply(Uri filterUri, boolean isClosed) {
                // The filter copies become the committed pair without being copied again, so the
                // list and filter panel share these objects until the next copy.
                ZulinSearchListActivity.this.searchResult = filterResult;
                ZulinSearchListActivity.this.searchQuery = filterQuery;

                filterFragment.hideKeyboard();
                // isClosed only decides whether the drawer shuts; the list reloads either way.
                if (isClosed) {
                    drawerLayout.closeDrawer(Gravity.END);
                }
                searchFragment.setResult(searchResult);
                searchFragment.setSearchQuery(searchQuery);
                searchFragment.reloadData();
                searchFragment.updateFilterIcon();
            }

            @Override
            public void onFilterReset() {
                filterFragment.hideKeyboard();
                reloadSearch();
            }
        });
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocking while open lets the user swipe the drawer closed.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Runs however the drawer was closed: by apply, back key or swipe.
                filterFragment.hideKeyboard();
                filterFragment.animateSecondFilterIn();
                searchFragment.refreshSecondFilters();

                // Locked closed so an edge swipe cannot open the drawer; openDrawer in
                // onFilterClicked still can.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * 搜索重置filter
     */
    private void reloadSearch() {
        // The fresh query carries only key and biz type, so every filter is dropped; with no
        // recorded search it stays empty.
        SearchQuery query = new SearchQuery();
        if (searchQuery != null) {
            query.setKey(searchQuery.getKey());
            query.setBizType(searchQuery.getBizType());
        }
        SearchRepository repository = new SearchRepository();
        repository.search(query, new AdLoadCallback<SearchResult>() {
            @Override
            public void onSuccess(String code, String msg, SearchResult data) {
                if (searchListener != null) {
                    // Reported as RESET, which makes the listener call reloadData when
                    // OperationFilter treats RESET as terminal.
                    searchListener.onSearchResult(data, query, OperationType.RESET.getKey());
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure the stored pair is left unchanged and the server message is shown.
                filterFragment.bindClickListeners();
                ToastUtil.showToast(mContext, msg);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // getIntent returns the new intent afterwards, but the running search is not restarted.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    public void addSearchFragment(Fragment fragment) {
        // commitAllowingStateLoss still commits after state was saved, at the cost of the add
        // possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.cl_container, fragment).commitAllowingStateLoss();
    }

    public void addFilterFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_filter_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        //返回键关闭筛选
        if (drawerLayout != null
                && drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Lets other code rebind the filter panel's click listeners.
     */
    public void refreshFilter() {
        filterFragment.bindClickListeners();
    }
}
