/*
 * Market home screen: a RecyclerView whose header holds a banner, market class buttons, the user's
 * joined markets and recommended markets, followed by paged recommended products. reload starts
 * every header load plus page 1 of products; it runs from onCreate and from pull-to-refresh.
 * Scrolling to the end while idle asks for the next page. Paging uses pageNo, pageCount and a
 * productRequestId generation, so product responses from before a refresh are dropped. The
 * activity is registered on EventBus from onCreate to onDestroy, and a CallIndexEvent refreshes
 * only the joined markets.
 */
package com.jd.jalvadex.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jd.jalvadex.R;
import com.jd.jalvadex.home.Banner;
import com.jd.jalvadex.market.adapter.MarketIndexAdapter;
import com.jd.jalvadex.market.adapter.MyMarketAdapter;
import com.jd.jalvadex.market.adapter.RecommendMarketAdapter;
import com.jd.jalvadex.market.api.MarketRepository;
import com.jd.jalvadex.market.bean.CallIndexEvent;
import com.jd.jalvadex.market.bean.MarketBanner;
import com.jd.jalvadex.market.bean.MarketClass;
import com.jd.jalvadex.market.bean.MarketSort;
import com.jd.jalvadex.market.bean.ResultMarketInfo;
import com.jd.jalvadex.market.bean.ResultMarketProduct;
import com.jd.jalvadex.market.detail.MarketDetailActivity;
import com.jd.jalvadex.repository.AdLoadCallback;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.LoginState;
import com.jd.web.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 集市首页：轮播图、集市分类、我的集市、推荐集市，以及推荐商品列表（分页）。
 * 加入/退出集市后收到 CallIndexEvent，重新加载我的集市。
 */
public class MarketIndexActivity extends AppCompatActivity {

    private MarketRepository marketApi = new MarketRepository();
    private MarketIndexAdapter productAdapter;
    private MyMarketAdapter myMarketAdapter;
    private RecommendMarketAdapter recommendAdapter;
    private SwipeRefreshLayout swipeLayout;
    private View header;
    /**
     * Reused for every page request; loadProducts overwrites pageNo and pageSize each time.
     */
    private HashMap<String, String> productParams = new HashMap<>(2);
    /**
     * Next page to request, starting at 1; it is incremented only after a response that has a
     * commodity list.
     */
    private int pageNo = 1;
    /**
     * Total pages from the last usable response; starting at 1 lets the first request through.
     */
    private int pageCount = 1;
    /**
     * Generation counter that reload increments; product callbacks holding an older value are
     * ignored.
     */
    private int productRequestId;
    /**
     * Set in onDestroy; only the banner callback checks it before touching views.
     */
    private boolean destroyed;

    public static void start(Context context) {
        Intent intent = new Intent(context, MarketIndexActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_index);
        EventBus.getDefault().register(this);
        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Inflated with no parent, so RecyclerView layout params are set explicitly to make the
        // header full width.
        header = LayoutInflater.from(this).inflate(R.layout.header_market_index, null, false);
        header.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        RecyclerView myMarkets = (RecyclerView) header.findViewById(R.id.rv_my_market);
        myMarkets.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        myMarketAdapter = new MyMarketAdapter(this);
        // Both header adapters start with empty lists, with a total of 0 for the joined markets,
        // so the header renders before any data arrives.
        myMarketAdapter.setData(new ArrayList<com.jd.jalvadex.market.bean.MarketInfo>(), 0);
        myMarkets.setAdapter(myMarketAdapter);
        RecyclerView recommends = (RecyclerView) header.findViewById(R.id.rv_recmd_market);
        recommends.setLayoutManager(new GridLayoutManager(this, 2));
        recommendAdapter = new RecommendMarketAdapter(this);
        recommendAdapter.setMarkets(new ArrayList<com.jd.jalvadex.market.bean.MarketInfo>());
        recommendAdapter.setOnItemListener(new RecommendMarketAdapter.OnMarketClickListener() {
            @Override
            public void onMarketClick(String marketId) {
                MarketDetailActivity.start(MarketIndexActivity.this, marketId);
            }
        });
        recommends.setAdapter(recommendAdapter);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        productAdapter = new MarketIndexAdapter(this);
        productAdapter.setHeaderView(header);
        recyclerView.setAdapter(productAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires only when scrolling stops, no load is in flight and the last visible
                // position is the final item; loadProducts itself stops once every page is loaded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !productAdapter.isLoading()
                        && layoutManager.findLastVisibleItemPosition() >= productAdapter.getItemCount() - 1) {
                    loadProducts();
                }
            }
        });
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipelayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        // The first load runs here, after every view and adapter exists, because the callbacks
        // write into them.
        reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so loadMyMarkets can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallIndexEvent event) {
        loadMyMarkets();
    }

    private void reload() {
        loadBanners();
        loadClasses();
        loadMyMarkets();
        loadRecommendMarkets();
        // Page state is reset and productRequestId is incremented before clearing, so a page still
        // in flight for the old list is discarded instead of appended to the new one.
        pageNo = 1;
        pageCount = 1;
        productRequestId++;
        productAdapter.clearItems();
        productAdapter.footerRemoved = false;
        loadProducts();
    }

    private void loadBanners() {
        marketApi.getBanners(new AdLoadCallback<MarketBanner>() {
            @Override
            public void onSuccess(String code, String msg, MarketBanner data) {
                if (destroyed) {
                    return;
                }
                ImageView bannerImage = (ImageView) header.findViewById(R.id.iv_banner);
                // A null or empty banner list hides the image; only the first banner is ever
                // shown.
                if (data == null || data.c2c_market_class_as == null || data.c2c_market_class_as.isEmpty()) {
                    bannerImage.setVisibility(View.GONE);
                    return;
                }
                final Banner banner = data.c2c_market_class_as.get(0);
                bannerImage.setVisibility(View.VISIBLE);
                Glide.with(MarketIndexActivity.this).load(ImageUrlUtils.toImageUrl(banner.img)).into(bannerImage);
                bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A banner without a url makes taps do nothing.
                        if (!TextUtils.isEmpty(banner.url)) {
                            WebActivity.startWithTitle(MarketIndexActivity.this, banner.url, banner.title, false);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    private void loadClasses() {
        marketApi.getMarketClasses(null, new AdLoadCallback<MarketSort>() {
            @Override
            public void onSuccess(String code, String msg, MarketSort data) {
                LinearLayout classLayout = (LinearLayout) header.findViewById(R.id.ll_mkt_classes);
                // Cleared before the null check, so an empty response also removes the old class
                // buttons.
                classLayout.removeAllViews();
                if (data == null || data.c2c_market_class == null) {
                    return;
                }
                // Each class gets one TextView, inflated against classLayout to take its layout
                // params but attached explicitly with addView.
                for (final MarketClass marketClass : data.c2c_market_class) {
                    TextView classView = (TextView) LayoutInflater.from(MarketIndexActivity.this)
                            .inflate(R.layout.item_market_class, classLayout, false);
                    classView.setText(marketClass.className);
                    classView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MarketSortActivity.start(MarketIndexActivity.this, marketClass.classId);
                        }
                    });
                    classLayout.addView(classView);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    private void loadMyMarkets() {
        final View myMarketLayout = header.findViewById(R.id.ll_my_market);
        // Logged-out users see no joined-markets section, and no request is made.
        if (!LoginState.isLoggedIn()) {
            myMarketLayout.setVisibility(View.GONE);
            return;
        }
        marketApi.getJoinedMarkets(marketApi.defaultListParams(), new AdLoadCallback<ResultMarketInfo>() {
            @Override
            public void onSuccess(String code, String msg, ResultMarketInfo data) {
                // Null data, a null list or an empty list all hide the section, and the adapter
                // keeps its previous data.
                boolean empty = data == null || data.markets == null || data.markets.isEmpty();
                myMarketLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
                if (!empty) {
                    myMarketAdapter.setData(data.markets, data.totalCount);
                    myMarketAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // A failed request hides the whole section.
                myMarketLayout.setVisibility(View.GONE);
            }
        });
    }

    private void loadRecommendMarkets() {
        marketApi.getRecommendMarkets(marketApi.defaultRecommendParams(), new AdLoadCallback<ResultMarketInfo>() {
            @Override
            public void onSuccess(String code, String msg, ResultMarketInfo data) {
                // A null result keeps the previous recommendations on screen.
                if (data != null && data.markets != null) {
                    recommendAdapter.setMarkets(data.markets);
                    recommendAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    private void loadProducts() {
        // Stops once every reported page is loaded; for example, pageCount 3 with pageNo 4 returns
        // without a request.
        if (pageNo > pageCount) {
            return;
        }
        productAdapter.showLoading();
        productParams.put("pageNo", Integer.toString(pageNo));
        productParams.put("pageSize", "10");
        // Captured so the callback can tell whether a reload happened after this request was sent.
        final int requestId = productRequestId;
        marketApi.getRecommendProducts(productParams, new AdLoadCallback<ResultMarketProduct>() {
            @Override
            public void onSuccess(String code, String msg, ResultMarketProduct data) {
                // Responses from before a reload are dropped without touching the refresh spinner
                // or the list.
                if (requestId != productRequestId) {
                    return;
                }
                swipeLayout.setRefreshing(false);
                if (data != null && data.commodityList != null) {
                    // pageNo advances only on a response with a list; otherwise it stays, so the
                    // next scroll asks for the same page again.
                    pageCount = data.pageCount;
                    pageNo++;
                    productAdapter.addAllItems(data.commodityList);
                }
                // Trace: a first response with pageCount 2 moves pageNo to 2, so load-more shows;
                // after page 2, pageNo is 3, which is greater than 2, so the list is marked fully
                // loaded. A null first response leaves pageNo at 1 and pageCount at 1, which still
                // shows load-more.
                if (pageNo > pageCount) {
                    productAdapter.markLoadAll();
                } else {
                    productAdapter.showLoadMore();
                }
                productAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String code, String msg) {
                if (requestId != productRequestId) {
                    return;
                }
                swipeLayout.setRefreshing(false);
                // pageNo is left unchanged, so a later loadProducts requests the same page again.
                productAdapter.showLoadMore();
            }
        });
    }
}
