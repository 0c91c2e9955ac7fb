/*
 * Shows search results in a list fragment and puts a filter fragment in an end-side drawer,
 * keeping the activity's current result and query in step with both. The list reports new results
 * and filter-button taps through SearchListChangeListener. The activity stores the result and
 * query, passes ObjectCloner copies to the filter fragment and rebuilds its filters, so edits made
 * in the drawer work on separate objects until they are applied. Applying makes those copies
 * current and pushes them back to the list, which then reloads. Resetting runs a new search that
 * keeps only the key and biz type, and that result arrives through the same listener.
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
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.jalvadex.R;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.repository.AdLoadCallback;
import com.jd.jalvadex.repository.search.SearchRepository;
import com.jd.jalvadex.search.operation.OperationFilter;
import com.jd.jalvadex.search.type.SearchType;
import com.jd.jalvadex.utils.ObjectCloner;
import com.jalvadex.common.OperationType;
import com.jalvadex.search.SearchQuery;
import com.jalvadex.search.SearchResult;
import util.track.TrackUtils;

public class SearchListActivity extends CommonActivity {

    @BindView(R.id.cl_container)
    FrameLayout clContainer;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.fl_filter_container)
    FrameLayout flFilterContainer;

    /**
     * Both fragments are looked up in the fragment manager before being created, so a restored
     * activity reuses the existing instances.
     */
    private SearchListFragment searchFragment;
    private SearchListFilterFragment filterFragment;

    /**
     * The result and query the list currently shows; the filter* pair below holds the drawer's
     * working copies, which become current on apply.
     */
    private SearchResult searchResult;
    private SearchQuery searchQuery;

    private SearchResult filterSearchResult;
    private SearchQuery filterSearchQuery;

    private SearchListFragment.SearchListChangeListener searchListChangeListener;
    private SearchRepository searchRepository;

    /**
     * fromPage 1 sends onCreate down the branch that tracks the visit without saving the keyword.
     */
    public static void start(Activity activity, String keyword, int bizType) {
        Intent intent = new Intent(activity, SearchListActivity.class);
        intent.putExtra("keyword", keyword);
        // The biz type goes under the same key that onCreate reads, with 12 as its default when
        // the extra is missing.
        intent.putExtra("", bizType);
        intent.putExtra("fromPage", 1);
        activity.startActivity(intent);
    }

    /**
     * A non-empty shop makes onCreate build a shop-scoped list fragment.
     */
    public static void startWithShop(Activity activity, String keyword, String shop, int bizType) {
        Intent intent = new Intent(activity, SearchListActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("", bizType);
        intent.putExtra("fromPage", 1);
        intent.putExtra("shop", shop);
        activity.startActivity(intent);
    }

    /**
     * Passing fromPage 2 makes onCreate also save the keyword through
     * SearchRepository.saveKeyword.
     */
    public static void startWithFromPage(Activity activity, String keyword, int bizType, int fromPage) {
        Intent intent = new Intent(activity, SearchListActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("", bizType);
        intent.putExtra("fromPage", fromPage);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        searchRepository = new SearchRepository();
        // Must follow setContentView so the bound views exist.
        ButterKnife.bind(this);
        String keyword = getIntent().getStringExtra("keyword");
        int bizType = getIntent().getIntExtra("", 12);
        int fromType = getIntent().getIntExtra("fromPage", 1);
        // Only fromPage 2 saves the keyword; it is stored under the getEn() name of the biz type's
        // SearchType.
        if (fromType == 2) {
            TrackUtils.trackEvent("", "", new String[]{});
            searchRepository.saveKeyword(SearchType.getSearchType(bizType).getEn(), keyword);
        } else {
            TrackUtils.trackEvent("", "", new String[]{});
        }
        // After recreation the fragment manager restores the fragment, so adding a new one here
        // would stack a second list.
        searchFragment = (SearchListFragment) getSupportFragmentManager().findFragmentById(R.id.cl_container);
        if (searchFragment == null) {
            String shop = getIntent().getStringExtra("shop");
            // With a shop but no keyword, the query becomes "ids,," plus the shop; for example,
            // shop "42" gives "ids,,42".
            if (TextUtils.isEmpty(shop)) {
                searchFragment = SearchListFragment.newInstance(keyword, "" + bizType, true);
            } else {
                // Without a keyword, search the shop's items
                searchFragment = SearchListFragment.newInstanceWithShop(TextUtils.isEmpty(keyword) ||
                                keyword.equals("") ?
                                ("ids,," + shop) : keyword,
                        "" + bizType, shop);
            }
            addSearchFragment(searchFragment);
        }
        // Runs on restored fragments as well, so the biz type always comes from the current
        // intent.
        searchFragment.setBizType("" + bizType);

        filterFragment = (SearchListFilterFragment) getSupportFragmentManager().findFragmentById(R.id.fl_filter_container);
        if (filterFragment == null) {
            // Starts without data; its result and query arrive through the listeners below.
            filterFragment = SearchListFilterFragment.newInstance(null, "");
            addFilterFragment(filterFragment);
        }

//        SearchListFragment在Activity中的回调(搜索条件变化时)
        searchListChangeListener = new SearchListFragment.SearchListChangeListener() {
            @Override
            public void onSearchResult(SearchResult searchResult, SearchQuery query, int operationType) {
                // Only terminal operations push the result back into the list, and RESET also
                // reloads it; every operation refreshes the activity's state and the filter's
                // copies.
                if (OperationFilter.isTerminalOperation(operationType)) {
                    searchFragment.setResult(searchResult);
                    searchFragment.setSearchQuery(query);
                    if (operationType == OperationType.RESET.getKey()) {
                        searchFragment.reloadData();
                    }
                }
//                更新内存中数据
                SearchListActivity.this.searchResult = searchResult;
                SearchListActivity.this.searchQuery = query;
//                更新过滤器中数据
                SearchListActivity.this.filterSearchResult = ObjectCloner.copy(searchResult);
                SearchListActivity.this.filterSearchQuery = ObjectCloner.copy(query);
                filterFragment.setSearchResult(filterSearchResult);
                filterFragment.setSearchQuery(filterSearchQuery);
                filterFragment.rebuildFilters();
            }

            @Override
            public void onFilterClicked() {
                TrackUtils.trackSimpleEvent("", "");
                drawerLayout.openDrawer(GravityCompat.END);
//                更新内存中数据
                searchResult = searchFragment.getResult();
                searchQuery = searchFragment.getSearchQuery();
//                更新过滤器中数据
                filterSearchResult = ObjectCloner.copy(searchResult);
                filterSearchQuery = ObjectCloner.copy(searchQuery);
                filterFragment.setSearchResult(filterSearchResult);
                filterFragment.setSearchQuery(filterSearchQuery);
                filterFragment.rebuildFilters();
            }
        };

        searchFragment.setOnSearchListChangeListener(searchListChangeListener);


//        SearchListActivity在SearchListFilterFragment中的回调
        filterFragment.setOnFilterChangeListener(new SearchListFilterFragment.FilterChangeListener() {
            @Override
            public void onFilterApply(Uri uri, boolean closeDrawer) {
//                刷新搜索信息
                SearchListActivity.this.searchResult = filterSearchResult;
                SearchListActivity.this.searchQuery = filterSearchQuery;
                filterFragment.hideKeyboard();
//                关闭过滤器
                if (closeDrawer) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                }
//                刷新搜索界面
                searchFragment.setResult(searchResult);
                searchFragment.setSearchQuery(searchQuery);
                searchFragment.reloadData();
                searchFragment.updateFilterIcon();
            }

            @Override
            public void onFilterReset() {
                // Starts a fresh search whose result comes back as a RESET operation through
                // searchListChangeListener.
                reloadSearch();
                filterFragment.hideKeyboard();
            }
        });

        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // The drawer is unlocked only while open and locked closed again on close, so
                // swipe gestures cannot open it; openDrawer still works.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                filterFragment.hideKeyboard();
                // On close, the filter's second-level filters animate back in and the list
                // refreshes its own second filters.
                filterFragment.animateSecondFilterIn();
                searchFragment.refreshSecondFilters();
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

//        禁用右滑手势
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void reloadSearch() {
        // The new query carries only the key and biz type, so all other filters are dropped; if no
        // query exists yet, it is sent empty.
        final SearchQuery query = new SearchQuery();
        if (searchQuery != null) {
            query.setKey(searchQuery.getKey());
            query.setBizType(searchQuery.getBizType());
        }
        // Uses a fresh repository instead of the field, and the callback updates state only
        // through the shared listener.
        SearchRepository searchRepository = new SearchRepository();
        searchRepository.search(query, new AdLoadCallback<SearchResult>() {
            @Override
            public void onSuccess(String key, String hint, SearchResult result) {
                if (searchListChangeListener != null) {
                    searchListChangeListener.onSearchResult(result, query, OperationType.RESET.getKey());
                }
            }

            @Override
            public void onFailure(String key, String hint) {
                // On failure, the filter's click listeners are rebound and the state stays as it
                // was.
                filterFragment.bindClickListeners();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Makes later getIntent calls return the new intent; onCreate does not run again, so its
        // extras are not applied here.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    public void addSearchFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the add go through after state has been saved, at the cost
        // that the transaction may be lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.cl_container, fragment).commitAllowingStateLoss();
    }

    public void addFilterFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_filter_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first and leaves the activity only when the drawer is
        // closed.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checked only on ACTION_DOWN, once per gesture, and before the event is dispatched, so
        // the focus is still the field that had it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 点击空白关闭输入法
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Returns false for a null or non-EditText focus; the bounds are strict, so with left 100
        // and width 200, x values of 100 and 300 count as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //get height and location of the input field
            v.getLocationInWindow(leftTop);
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int left = leftTop[0];
            int right = left + v.getWidth();
            //check location of events outside the input field
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token skips the call, as happens when the focused view is not attached.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rebinds the filter's click listeners, the same step taken after a failed reset search.
     */
    public void resetFilter() {
        filterFragment.bindClickListeners();
    }
}
