/*
 * Lists the user's joined markets page by page through getJoinedMarkets and lets the adapter keep
 * one selection, preset from the "index" extra. onCreate builds the params once and requests page
 * 1. The scroll listener asks for later pages, while the loading flag and pageNo/pageCount keep
 * one request at a time and stop after the last page. Confirming returns the adapter's selected
 * market.
 */
package com.jd.jalvadex.market.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.market.adapter.MarketListSelectAdapter;
import com.jd.jalvadex.market.api.MarketRepository;
import com.jd.jalvadex.market.bean.ResultMarketInfo;
import com.jd.jalvadex.repository.AdLoadCallback;

import java.util.HashMap;

import util.ToastUtil;

/**
 * 发布商品时选择同步到的集市：列出已加入的集市（单选），extra "index" 为当前已选集市 id；
 * 确定后返回 RESULT_OK 与 extra "market"（MarketInfo，取消选择时为空）。
 */
public class MarketListSelectActivity extends AppCompatActivity implements View.OnClickListener {

    private MarketRepository marketApi = new MarketRepository();
    private MarketListSelectAdapter adapter;
    /**
     * Parameters from defaultListParams, reused for every page with only pageNo rewritten.
     */
    private HashMap<String, String> params;
    private int pageNo = 1;
    private int pageCount = 1;
    /**
     * True while a request is in flight. The scroll listener can fire repeatedly, and this flag
     * stops a second request for the same page.
     */
    private boolean loading;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_list_select);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        emptyText = (TextView) findViewById(R.id.tv_no_data);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Selection changes are not acted on here; the selection is read from the adapter only
        // when confirming.
        adapter = new MarketListSelectAdapter(this, new MarketListSelectAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(boolean changed) {
            }
        });
        adapter.setShowFooter(false);
        adapter.setSelectedMarketId(getIntent().getStringExtra("index"));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadMarkets();
                }
            }
        });
        params = marketApi.defaultListParams();
        loadMarkets();
    }

    private void loadMarkets() {
        // With pageCount 2, after page 2 arrives pageNo is 3 and further scrolls do nothing.
        if (loading || pageNo > pageCount) {
            return;
        }
        loading = true;
        params.put("pageNo", Integer.toString(pageNo));
        marketApi.getJoinedMarkets(params, new AdLoadCallback<ResultMarketInfo>() {
            @Override
            public void onSuccess(String code, String msg, ResultMarketInfo data) {
                loading = false;
                // A null body keeps pageNo, so the same page is requested on the next scroll;
                // pageCount is updated from each response.
                if (data != null && data.markets != null) {
                    pageCount = data.pageCount;
                    pageNo++;
                    adapter.appendItems(data.markets);
                }
                emptyText.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String code, String msg) {
                loading = false;
                // Shows the server message and leaves paging state as it is, so a later scroll
                // retries the same page.
                ToastUtil.showToast(MarketListSelectActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any other click, such as back, finishes without setting a result, which the caller
        // receives as RESULT_CANCELED.
        if (v.getId() == R.id.btn_ok) {
            Intent intent = new Intent();
            intent.putExtra("market", adapter.getSelectedMarket());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }
}
