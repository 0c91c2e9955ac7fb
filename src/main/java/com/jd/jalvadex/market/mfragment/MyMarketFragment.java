/*
 * Shows one page of the user's markets, chosen by the "mode" argument. Both modes load the
 * joined-market list through MarketRepository, and mode 1 keeps only entries whose master flag is
 * set. markets belongs to the fragment and is handed to the adapter once, so callbacks change it
 * in place and then notify the adapter. Every onResume and pull-to-refresh reloads from page 1,
 * and scrolling to the end loads the next page. In mode 1 the fragment fetches all remaining pages
 * on its own, because filtering can leave a page empty.
 */
package com.jd.jalvadex.market.mfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.market.api.MarketRepository;
import com.jd.jalvadex.market.bean.MarketInfo;
import com.jd.jalvadex.market.bean.ResultMarketInfo;
import com.jd.jalvadex.market.madapter.MarketItemAdapter;
import com.jd.jalvadex.repository.AdLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的集市的一页：0 我加入的集市，1 我管理的集市（加入的集市中自己是集市主的，带“管理”入口）。
 */
public class MyMarketFragment extends Fragment {

    /**
     * 0 keeps every joined market; any other value keeps only markets whose master is true. The
     * value is also the adapter's view mode.
     */
    private int mode;
    private MarketRepository marketApi = new MarketRepository();
    private MarketItemAdapter adapter;
    /**
     * Shared with the adapter by reference, so clearing or adding here changes what the list
     * shows.
     */
    private ArrayList<MarketInfo> markets = new ArrayList<>();
    /**
     * Built on the first load from defaultListParams and then reused; only pageNo is rewritten per
     * request.
     */
    private HashMap<String, String> params;
    private int pageNo = 1;
    private int pageCount = 1;
    /**
     * True while a request is in flight, so repeated scroll events do not send a second request.
     */
    private boolean loading;
    private SwipeRefreshLayout swipeLayout;
    private TextView emptyText;

    public static MyMarketFragment newInstance(int mode) {
        MyMarketFragment fragment = new MyMarketFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getArguments().getInt("mode");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_market, container, false);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipelayout);
        emptyText = (TextView) view.findViewById(R.id.tv_no_data);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MarketItemAdapter(getActivity(), 10);
        adapter.setViewMode(mode);
        adapter.setMarketList(markets);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Asks for the next page only when scrolling has stopped with the last row
                // visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadMarkets();
                }
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return to this page, so the list is rebuilt from page
        // 1 each time.
        refresh();
    }

    private void refresh() {
        pageNo = 1;
        pageCount = 1;
        // loading is cleared so a refresh is never blocked by an earlier request.
        loading = false;
        loadMarkets();
    }

    private void loadMarkets() {
        if (loading || pageNo > pageCount) {
            return;
        }
        loading = true;
        if (params == null) {
            params = marketApi.defaultListParams();
        }
        params.put("pageNo", Integer.toString(pageNo));
        marketApi.getJoinedMarkets(params, new AdLoadCallback<ResultMarketInfo>() {
            @Override
            public void onSuccess(String code, String msg, ResultMarketInfo data) {
                loading = false;
                swipeLayout.setRefreshing(false);
                // pageNo still holds the page just requested, so a page-1 response replaces the
                // list instead of appending to it.
                if (pageNo == 1) {
                    markets.clear();
                }
                if (data != null && data.markets != null) {
                    pageCount = data.pageCount;
                    pageNo++;
                    for (MarketInfo market : data.markets) {
                        // In mode 1, markets that are not master are dropped, so a page may add
                        // nothing.
                        if (mode == 0 || market.master) {
                            markets.add(market);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // In mode 1, while pages remain, the next page is requested at once (loading is
                // already false) and the empty hint waits for the last page. With pageCount 3,
                // pages 2 and 3 follow without scrolling. A null body ends the chain.
                if (mode != 0 && data != null && data.markets != null && pageNo <= pageCount) {
                    loadMarkets();
                    return;
                }
                emptyText.setVisibility(markets.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String code, String msg) {
                loading = false;
                swipeLayout.setRefreshing(false);
                // Paging is unchanged on failure, so a later scroll or refresh retries; the hint
                // reflects what was already loaded.
                emptyText.setVisibility(markets.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
