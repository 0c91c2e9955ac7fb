/*
 * Shows C2C search results with a filter drawer on the right. onCreate reuses or adds a
 * SearchListFragment in cl_container and a SearchListFilterFragment in fl_filter_container, then
 * wires listeners between them. The activity tracks two result/query pairs:
 * searchResult/searchQuery for what the list shows, and baseResult/baseQuery made with
 * ObjectCloner.copy, which the filter fragment edits. Applying filters promotes the base pair to
 * the list and reloads with CONFIRM, while resetting runs a new search from only key, bizType and
 * area. The drawer stays locked closed except while it is open, and a touch outside a focused
 * EditText hides the keyboard.
 */
package com.jd.jalvadex.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ihongqiqu.http.AppLogger;
import com.jd.jalvadex.R;
import com.jd.jalvadex.search.type.SearchType;
import com.jd.jalvadex.base.BaseApplication;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.repository.AdLoadCallback;
import com.jd.jalvadex.repository.search.SearchRepository;
import com.jd.jalvadex.search.operation.OperationFilter;
import com.jd.jalvadex.utils.LBSUtil;
import com.jd.jalvadex.utils.ObjectCloner;
import com.jalvadex.common.OperationType;
import com.jalvadex.search.SearchQuery;
import com.jalvadex.search.SearchResult;

import util.ToastUtil;
import util.track.TrackUtils;

public class C2CSearchListActivity extends CommonActivity {

    /**
     * The "keyword" extra is read once in onCreate to build the list fragment with SearchType.C2C.
     */
    public static void start(Activity _activity, String _keyword) {
        Intent intent = new Intent(_activity, C2CSearchListActivity.class);
        intent.putExtra("keyword", _keyword);
        _activity.startActivity(intent);
    }

    @BindView(R.id.cl_container)
    FrameLayout clContainer;
    @BindView(R.id.fl_filter_container)
    FrameLayout flFilterContainer;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    private SearchListFragment searchListFragment;
    private SearchListFilterFragment filterFragment;
    private SearchListFragment.SearchListChangeListener searchListListener;
    private SearchResult baseResult;
    private SearchQuery baseQuery;
    private SearchResult searchResult;
    private SearchQuery searchQuery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The location result is only written to AppLogger; it has no effect on the search state.
        requestLocation();

        ((BaseApplication) getApplication()).addActivity(this);
        setContentView(R.layout.activity_search_list);
        TrackUtils.track("", "");
        ButterKnife.bind(this);

        //搜索主体内容区域
        searchListFragment = (SearchListFragment) getSupportFragmentManager().findFragmentById(R.id.cl_container);
        // Looking the fragment up first means a recreated activity reuses the restored fragment
        // instead of adding a second one to the container.
        if (searchListFragment == null) {
            searchListFragment = SearchListFragment.newInstance(getIntent().getStringExtra("keyword"), "" + SearchType.C2C.getType(), true);
            addContentFragment(searchListFragment);
        }

        //过滤浮层内容区域
        filterFragment = (SearchListFilterFragment) getSupportFragmentManager().findFragmentById(R.id.fl_filter_container);
        if (filterFragment == null) {
            filterFragment = SearchListFilterFragment.newInstance(null, "");
            addFilterFragment(filterFragment);
        }

        //搜索结果回调
        searchListListener = new SearchListFragment.SearchListChangeListener() {
            @Override
            public void onSearchResult(SearchResult result, SearchQuery query, int _operationType) {
                // Only terminal operations push the result and query into the list, and RESET also
                // reloads it. Every result, terminal or not, refreshes the current pair and
                // rebuilds the filters from the copies.
                if (OperationFilter.isTerminalOperation(_operationType)) {
                    searchListFragment.setResult(result);
                    searchListFragment.setSearchQuery(query);
                    if (_operationType == OperationType.RESET.getKey()) {
                        searchListFragment.reloadData();
                    }
                }
                searchResult = result;
                searchQuery = query;
                baseResult = ObjectCloner.copy(result);
                baseQuery = ObjectCloner.copy(query);
                filterFragment.setSearchResult(baseResult);
                filterFragment.setSearchQuery(baseQuery);
                filterFragment.rebuildFilters();
            }

            @Override
            public void onFilterClicked() {
                // The list's current result and query are read again on open, because paging or
                // sorting in the list may have changed them since the last callback.
                TrackUtils.track("", "");
                drawerLayout.openDrawer(GravityCompat.END);
                searchResult = searchListFragment.getResult();
                searchQuery = searchListFragment.getSearchQuery();
                baseResult = ObjectCloner.copy(searchResult);
                baseQuery = ObjectCloner.copy(searchQuery);
                filterFragment.setSearchResult(baseResult);
                filterFragment.setSearchQuery(baseQuery);
                filterFragment.rebuildFilters();
            }
        };
        searchListFragment.setOnSearchListChangeListener(searchListListener);

        filterFragment.setOnFilterChangeListener(new SearchListFilterFragment.FilterChangeListener() {
            @Override
            public void onFilterApply(Uri uri, boolean shouldClose) {
                // The filter-edited copies become the current pair and are handed to the list,
                // which then loads with CONFIRM. When shouldClose is false, the drawer stays open.
                searchResult = baseResult;
                searchQuery = baseQuery;

                filterFragment.hideKeyboard();
                if (shouldClose) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                }
                searchListFragment.setResult(searchResult);
                searchListFragment.setSearchQuery(searchQuery);
                searchListFragment.loadByType(OperationType.CONFIRM.getKey());
                searchListFragment.updateFilterIcon();
            }

            @Override
            public void onFilterReset() {
                filterFragment.hideKeyboard();
                // A reset does not keep any filter values; it starts a new search through
                // searchWithCurrentQuery.
                searchWithCurrentQuery();
            }
        });

        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // The drawer is unlocked while open so it can be swiped shut. It is locked again
                // on close, so only onFilterClicked can open it.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                filterFragment.hideKeyboard();
                // On close, the secondary filters are refreshed in both fragments so they match
                // what was chosen in the drawer.
                filterFragment.animateSecondFilterIn();
                searchListFragment.refreshSecondFilters();
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void searchWithCurrentQuery() {
        // Only key, bizType and area carry over. If no search has completed yet, an empty query is
        // sent.
        final SearchQuery query = new SearchQuery();
        if (searchQuery != null) {
            query.setKey(searchQuery.getKey());
            query.setBizType(searchQuery.getBizType());
            query.setArea(searchQuery.getArea());
        }
        new SearchRepository().search(query, new AdLoadCallback<SearchResult>() {
            @Override
            public void onSuccess(String code, String msg, SearchResult searchResult) {
                if (searchListListener != null) {
                    // The reset result goes through the same listener with RESET, so the list
                    // reloads and the filters are rebuilt.
                    searchListListener.onSearchResult(searchResult, query, OperationType.RESET.getKey());
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure, the filter's click listeners are bound again and the server message
                // is shown as a toast.
                filterFragment.bindClickListeners();
                ToastUtil.showToast(mContext, msg);
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {

        // setIntent makes later getIntent calls return this newest intent.
        setIntent(intent);

        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((BaseApplication) getApplication()).removeActivity(C2CSearchListActivity.class.getSimpleName());
    }

    /**
     * 添加搜索结果主体部分
     */
    public void addContentFragment(Fragment _fragment) {
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of the change possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.cl_container, _fragment).commitAllowingStateLoss();
    }

    /**
     * 添加筛选条件部分
     */
    public void addFilterFragment(Fragment _fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_filter_container, _fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first and leaves the activity only when the drawer is
        // already closed.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so views still
        // receive the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies strictly outside
     * its bounds. Example: an EditText at (100,200) sized 300x50 gives false for (150,220) and
     * true for (150,300).
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent e) {
        if (v != null && (v instanceof EditText)) {
            final int[] pos = {0, 0};
            v.getLocationInWindow(pos);
            final float x = pos[0];
            final float y = pos[1];
            final int h = v.getHeight();
            final int w = v.getWidth();
            if (e.getX() > x && e.getX() < (x + w) && e.getY() > y && e.getY() < (y + h)) {
                return false;
            }
            return true;
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token, meaning no focused view, skips the InputMethodManager call.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void resetFilter() {
        filterFragment.bindClickListeners();
    }

    private void requestLocation(){
        LBSUtil.getLBS(this, new LBSUtil.LocationCallback() {
            @Override
            public void onLocated(double lon, double lat, String... addr) {
                // Double.MIN_VALUE marks a missing fix, and nothing is logged in that case.
                if (lon == Double.MIN_VALUE || lat == Double.MIN_VALUE) {

                }else{
                    AppLogger.put("log", String.valueOf(lon));
                    AppLogger.put("lon", String.valueOf(lon));
                    AppLogger.put("lng", String.valueOf(lon));
                    AppLogger.put("lat", String.valueOf(lat));

                }
            }
        });
    }
}
