/*
 * Shows one tab per market class fetched from MarketRepository and a paged list of the markets in
 * the selected class. loadClasses builds the tabs once. Selecting a tab runs showClass, which
 * resets paging and empties the adapter before calling loadMarkets. Scrolling to the last row
 * calls loadMarkets again for the next page. pageNo, pageCount and classId are shared by these
 * methods, and classId always names the class whose rows the adapter should hold, so a late
 * response for another class is dropped.
 */
package com.jd.jalvadex.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.market.adapter.MarketSortAdapter;
import com.jd.jalvadex.market.api.MarketRepository;
import com.jd.jalvadex.market.bean.MarketClass;
import com.jd.jalvadex.market.bean.MarketSort;
import com.jd.jalvadex.market.bean.MarketSortTab;
import com.jd.jalvadex.market.bean.ResultMarketInfo;
import com.jd.jalvadex.repository.AdLoadCallback;

import java.util.HashMap;
import java.util.List;

import util.track.TrackUtils;

/**
 * 集市分类页：每个集市分类一个标签，列出该分类下的集市（market/typeMarketList，分页）。extra "classId" 为打开时选中的分类。
 */
public class MarketSortActivity extends AppCompatActivity {

    private MarketRepository marketApi = new MarketRepository();
    private MarketSortAdapter adapter;
    private TabLayout tabLayout;
    private TextView emptyText;
    private List<MarketClass> classes;
    /**
     * Starts as the "classId" extra and is overwritten with each selected tab's id; loadMarkets
     * sends it and compares responses against it.
     */
    private String classId;
    /**
     * Next page to request, counted from 1; with pageCount it bounds paging. With pageCount 3,
     * pages 1 to 3 load, and once pageNo becomes 4 loadMarkets returns at once. pageCount starts
     * at 1 so the first page is always allowed.
     */
    private int pageNo = 1;
    private int pageCount = 1;

    public static void start(Context context, String classId) {
        Intent intent = new Intent(context, MarketSortActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_sort);
        classId = getIntent().getStringExtra("classId");
        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyText = (TextView) findViewById(R.id.tv_no_data);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MarketSortAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Requests the next page only when scrolling has stopped, the last adapter row is
                // visible and adapter.isLoading reports no request in flight.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !adapter.isLoading()
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadMarkets();
                }
            }
        });
        loadClasses();
    }

    private void loadClasses() {
        marketApi.getMarketClasses(null, new AdLoadCallback<MarketSort>() {
            @Override
            public void onSuccess(String code, String msg, MarketSort data) {
                // A missing body leaves the screen with no tabs and no list; onFailure ignores
                // errors the same way.
                if (data == null || data.c2c_market_class == null) {
                    return;
                }
                classes = data.c2c_market_class;
                int selected = 0;
                for (int i = 0; i < classes.size(); i++) {
                    // Tabs are added unselected so no selection event fires before the listener
                    // exists. The tab whose classId matches the extra is remembered; with no match
                    // the first tab is used. Every class here must have a non-null classId for the
                    // equals call.
                    tabLayout.addTab(tabLayout.newTab().setText(classes.get(i).className), false);
                    if (classes.get(i).classId.equals(classId)) {
                        selected = i;
                    }
                }
                // Only onTabSelected reacts, so tapping the current tab again does not reload.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        showClass(classes.get(tab.getPosition()));
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
                // Selecting after the listener is attached fires showClass for the initial tab,
                // which starts the first load; with an empty class list nothing is selected and
                // nothing loads.
                if (!classes.isEmpty()) {
                    tabLayout.getTabAt(selected).select();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    /**
     * Switches the list to marketClass: records its id, reports a page view when a tracking entry
     * exists, then resets paging and the adapter before loading page 1.
     */
    private void showClass(MarketClass marketClass) {
        classId = marketClass.classId;
        try {
            // getEventByTitle throws IllegalArgumentException for a title with no tracking entry,
            // which only skips the page report.
            MarketSortTab tab = MarketSortTab.getEventByTitle(marketClass.className);
            TrackUtils.trackPage(tab.getPageId(), tab.getPage());
        } catch (IllegalArgumentException e) {
            // 没有埋点的分类
        }
        pageNo = 1;
        pageCount = 1;
        adapter.clearItems();
        // Reset together with the items so footer state from the previous class does not carry
        // over.
        adapter.footerRemoved = false;
        adapter.notifyDataSetChanged();
        loadMarkets();
    }

    private void loadMarkets() {
        // Stops once every page is loaded; after page 2 of 2 arrives, pageNo is 3 and this
        // returns.
        if (pageNo > pageCount) {
            return;
        }
        // Captured so the callback can tell whether another tab was selected while this request
        // was in flight.
        final String requestedClassId = classId;
        HashMap<String, String> params = new HashMap<>(3);
        params.put("classId", classId);
        params.put("pageNo", Integer.toString(pageNo));
        params.put("pageSize", "10");
        // Puts the adapter in its loading state, which the scroll listener checks to avoid
        // duplicate requests.
        adapter.showLoading();
        marketApi.getTypeMarkets(params, new AdLoadCallback<ResultMarketInfo>() {
            @Override
            public void onSuccess(String code, String msg, ResultMarketInfo data) {
                // A response for a class that is no longer selected is discarded, so its rows
                // never mix into the new list.
                if (!requestedClassId.equals(classId)) {
                    return;
                }
                if (data != null && data.markets != null) {
                    // pageCount is taken from each response. pageNo advances only when a page
                    // arrived, so a null body leaves the same page to be requested on the next
                    // scroll.
                    pageCount = data.pageCount;
                    pageNo++;
                    adapter.addAllItems(data.markets);
                }
                // The footer switches to "all loaded" once pageNo passes pageCount; otherwise it
                // shows load-more.
                if (pageNo > pageCount) {
                    adapter.markLoadAll();
                } else {
                    adapter.showLoadMore();
                }
                adapter.notifyDataSetChanged();
                emptyText.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String code, String msg) {
                // pageNo is unchanged on failure, so the next scroll to the bottom requests the
                // same page again.
                adapter.showLoadMore();
            }
        });
    }
}
