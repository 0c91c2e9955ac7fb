/*
 * Shows one of five market lists in a single RecyclerView driven by MarketItemAdapter, chosen by
 * the type argument: 1 life circles, 2 interest categories, 3 market products, 11 market members,
 * 12 market owner applications. onActivityCreated sets up the list and the scroll listener, shows
 * the loading dialog, calls requestData and installs pull-to-refresh. requestData picks the
 * endpoint, parameters and HTTP method from type, and each callback parses the body and passes it
 * to the matching show method. The show methods share pageNo, pageCount and the loading flag with
 * loadMore and refreshData: page 1 replaces the rows, later pages append, and a failed page steps
 * pageNo back.
 */
package com.jd.jalvadex.market.mfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import util.DensityUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.market.bean.MarketApplyList;
import com.jd.jalvadex.market.bean.MarketInfo;
import com.jd.jalvadex.market.bean.MarketLifeTypeInfo;
import com.jd.jalvadex.market.bean.MarketProduct;
import com.jd.jalvadex.market.bean.MarketTypeInfo;
import com.jd.jalvadex.market.bean.MarketUserInfoList;
import com.jd.jalvadex.market.bean.MarketUserList;
import com.jd.jalvadex.market.bean.ResultMarketProduct;
import com.jd.jalvadex.market.madapter.MarketItemAdapter;
import com.jalvadex.shop_detail.network.SubNetWorkApi;
import com.jalvadex.shop_detail.utils.GsonUtil;

import api.ApiCallback;
import api.model.ApiResponse;
import refreshfragment.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MarketManagerFragment extends Fragment {

    private String marketId = "";
    /**
     * Stays at -1 until onCreate reads the argument. Any value other than 1, 2, 3, 11 or 12 makes
     * requestData send nothing.
     */
    private int type = -1;
    /**
     * The 1-based page being requested. loadMore increments it, refreshData resets it to 1, and
     * null results or failures step it back.
     */
    private int pageNo = 1;
    private  int pageSize= 20;
    /**
     * Total pages from the last response, where 0 means unknown and lets loadMore keep paging.
     * showProducts and showTypes never set it, so for types 3 and 2 it stays at 0.
     */
    private int pageCount = 0;

    /**
     * Indexed by list kind: 0 life circles, 1 interest categories, 2 products, 3 members, 4
     * applications. Each type's failure path and empty check use only its own index.
     */
    private String[] emptyMessages = {
            "附近暂无生活圈",
            "暂无兴趣分类",
            "暂无内容，去其他地方看看吧",
            "暂无内容，去其他地方看看吧",
            "您还未申请过集市主，去其他地方看看吧"
    };

    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.title_icon)
    View titleIcon;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.swipelayout)
    SwipeRefreshLayout swipelayout;

    private LinearLayoutManager layoutManager;
    /**
     * These lists hold the rows loaded so far for each type and are handed to the adapter after
     * every page. refreshData clears all of them except applies.
     */
    private ArrayList<MarketProduct> products = new ArrayList<>();
    private ArrayList<MarketLifeTypeInfo.LifeTypeInfo> lifeCircles = new ArrayList<>();
    private ArrayList<MarketUserList> users = new ArrayList<>();
    private ArrayList<MarketTypeInfo.TypeInfo> types = new ArrayList<>();

    /**
     * How close to the end the last visible row must be, when scrolling stops, before more rows
     * are loaded. It is 2 by default and set to 1 for products in initScrollListener.
     */
    private int loadMoreOffset = 2;
    /**
     * Set by loadMore and cleared by hideLoading, so repeated idle scroll events send only one
     * request until a response or failure arrives.
     */
    private boolean loading = false;
    private ArrayList<MarketInfo> applies = new ArrayList<>();
    private MarketItemAdapter itemAdapter;

    public static MarketManagerFragment newInstance(String marketId, int type){
        MarketManagerFragment fragment = new MarketManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("marketId", marketId);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getInt returns 0 when the key is absent, and 0 matches no case in requestData.
        marketId = getArguments().getString("marketId");
        type = getArguments().getInt("type");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_mode_9,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRecyclerView();
        initScrollListener();
        // hideLoading dismisses this dialog, and every show method and onRequestFailed call it
        // first.
        LoadingDialog.show(getContext());
        requestData();
        initSwipeRefresh();
    }
    private void initSwipeRefresh() {
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

    }

    /**
     * Clears four lists and goes back to page 1 before requesting. Because the lists are already
     * empty when the response arrives, an empty first page shows the empty message.
     */
    public void refreshData() {
        lifeCircles.clear();
        users.clear();
        types.clear();
        products.clear();
        pageNo = 1;
        requestData();
    }

    private void initRecyclerView() {
        textView.setVisibility(View.GONE);
        titleIcon.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Draws a 0.5dp divider in #f4f4f4 above the first row, between rows, and not after the
        // last row.
        RecyclerViewItemDecoration decoration =
                new RecyclerViewItemDecoration.Builder(getContext()).color("#f4f4f4")
                        .thickness(DensityUtil.dip2px(getContext(), 0.5f)).firstLineVisible(true).lastLineVisible(false).create();
        recyclerView.addItemDecoration(decoration);
        itemAdapter = new MarketItemAdapter(getActivity(), type);
        itemAdapter.setFragment(this);
        // When the adapter reports a chosen row, its content and id are returned to the calling
        // activity with result code 4001 and the activity finishes; position is not used.
        itemAdapter.setListener(new ResultListener() {
            @Override
            public void onResult(String data, String id, int position) {
                Intent intent = new Intent();
                intent.putExtra("result_content", data);
                intent.putExtra("result_id", id);
                getActivity().setResult(4001, intent);
                getActivity().finish();
            }
        });
        recyclerView.setAdapter(itemAdapter);
    }

    private void requestData() {
        HashMap<String, String> header = new HashMap<String, String>(2);
        Map<String, String> params = new HashMap<String, String>(8);
        // Each case sets its own endpoint, HTTP method and parameter names. Types 1 and 2 POST to
        // the same typeClass path with cType set to the type, 3 and 11 use GET, and 12 uses POST.
        // Members and applications name the page parameter pageIndex rather than pageNo.
        switch (type){
            // life circles
            case 1:
                String url = UrlConfig.marketGatewayUrl + "class/typeClass";
                params.put("cType", type + "");
                params.put("pageNo", pageNo + "");
                params.put("pageSize", pageSize + "");
                SubNetWorkApi.getInstance().startPostRequest(getActivity(),header, url, params, new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // The response object is cast to String, so any other type would throw
                        // ClassCastException here.
                        handleResponse((String)response);
                    }

                    public void handleResponse(String response) {
                        MarketLifeTypeInfo info = GsonUtil.getInstance().convertString2Bean(response, MarketLifeTypeInfo.class);
                        showLifeCircles(info);
                    }
                    @Override
                    public void onFailure(int code, String error) {
                        onRequestFailed(code,emptyMessages[0]);

                    }
                });
                break;

            // interest categories
            case 2:
                String interest_url = UrlConfig.marketGatewayUrl + "class/typeClass";
                // Only cType is sent for this type, with no page or page-size parameters.
                params.put("cType", type+"");
                SubNetWorkApi.getInstance().startPostRequest(getActivity(),header, interest_url, params, new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((String)response);
                    }

                    public void handleResponse(String response) {
                        MarketTypeInfo info = GsonUtil.getInstance().convertString2Bean(response, MarketTypeInfo.class);
                        showTypes(info);
                    }
                    @Override
                    public void onFailure(int code, String error) {
                        onRequestFailed(code,emptyMessages[1]);

                    }
                });
                break;

            // market products
            case 3:
                String goods_url = UrlConfig.marketGatewayUrl + "market/commodity/listById";
                params.put("marketId", marketId);
                params.put("pageNo", pageNo + "");
                params.put("pageSize", pageSize + "");
                params.put("orderField", "2_2");
                // All four location parameters are sent as -1.
                params.put("log", "-1");
                params.put("lat", "-1");
                params.put("lon", "-1");
                params.put("lng", "-1");
                SubNetWorkApi.getInstance().startGetRequest(getActivity(),header, goods_url, params, new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((String)response);
                    }

                    public void handleResponse(String response) {
                        ResultMarketProduct product = GsonUtil.getInstance().convertString2Bean(response, ResultMarketProduct.class);
                        showProducts(product);
                    }
                    @Override
                    public void onFailure(int code, String error) {
                        onRequestFailed(code, emptyMessages[2]);
                    }
                });
                break;

            // market members
            case 11:
                String member_url = UrlConfig.marketGatewayUrl + "market/getUserListOnMarket";
                params.put("marketId", marketId);
                params.put("pageIndex", pageNo + "");
                params.put("pageSize", pageSize + "");
                SubNetWorkApi.getInstance().startGetRequest(getActivity(), header, member_url, params, new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((String)response);
                    }

                    public void handleResponse(String response) {
                        MarketUserInfoList userInfo = GsonUtil.getInstance().convertString2Bean(response, MarketUserInfoList.class);
                        showUsers(userInfo);
                    }
                    @Override
                    public void onFailure(int code, String error) {
                        onRequestFailed(code, emptyMessages[3]);
                    }
                });
                break;

            // market owner applications
            case 12:
                String apply_url = UrlConfig.marketGatewayUrl + "market/checkApplys";
                params.put("pageIndex", pageNo + "");
                params.put("pageSize", pageSize + "");
                SubNetWorkApi.getInstance().startPostRequest(getActivity(),header, apply_url, params, new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((String)response);
                    }

                    public void handleResponse(String response) {
                        MarketApplyList applyList = GsonUtil.getInstance().convertString2Bean(response, MarketApplyList.class);
                        showApplies(applyList);
                    }
                    @Override
                    public void onFailure(int code, String error) {
                        onRequestFailed(code, emptyMessages[4]);

                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Like the other show methods, a null parse result undoes the page increment and shows the
     * empty message only when no rows are loaded yet. An empty page that arrives after earlier
     * rows does not hide the list.
     */
    private void showApplies(MarketApplyList applyList) {
        hideLoading();
        if (applyList == null) {
            if (pageNo > 1) pageNo--;
            if (applies.size() == 0) {
                showEmpty(emptyMessages[4]);
            }
            return;
        } else if ((applyList.list == null || applyList.list.size() == 0) && applies.size() == 0) {
            showEmpty(emptyMessages[4]);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.GONE);
        // A page-1 response replaces the old rows. This is the only place applies is emptied,
        // because refreshData leaves it alone. A later page appends instead: pageNo 2 on top of 20
        // rows gives 40.
        if (pageNo == 1 && applies.size() > 0) {
            applies.clear();
        }
        // The server's page count is taken even when this page's list is null, so loadMore stops
        // once pageNo reaches it.
        pageCount = applyList.pageCount;
        if (applyList.list != null) {
            applies.addAll(applyList.list);
        }
        itemAdapter.setMarketList(applies);
        itemAdapter.notifyDataSetChanged();
    }

    private void showProducts(ResultMarketProduct product) {
        hideLoading();
        if (product == null) {
            if (pageNo > 1) pageNo--;
            if (products.size() == 0) {
                showEmpty(emptyMessages[2]);
            }
            return;
        } else if ((product.commodityList == null || product.commodityList.size() == 0) && products.size() == 0) {
            showEmpty(emptyMessages[2]);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.GONE);
        // A page-1 response replaces the old rows and later pages append. pageCount is not
        // touched, so product paging stays open-ended.
        if (pageNo == 1 && products.size() > 0) {
            products.clear();
        }
        if (product.commodityList != null) {
            products.addAll(product.commodityList);
        }
        itemAdapter.setProductList(products);
        itemAdapter.notifyDataSetChanged();
    }

    private void showLifeCircles(MarketLifeTypeInfo info) {
        hideLoading();
        if (info == null) {
            if (pageNo > 1) pageNo--;
            if (lifeCircles.size() == 0) {
                showEmpty(emptyMessages[0]);
            }
            return;
        } else if ((info.circleList == null || info.circleList.size() == 0) && lifeCircles.size() == 0) {
            showEmpty(emptyMessages[0]);
            return;
        }
        // pageCount is updated before the rows, so loadMore's limit follows the latest response.
        pageCount = info.pageCount;
        recyclerView.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.GONE);
        if (pageNo == 1 && lifeCircles.size() > 0) {
            lifeCircles.clear();
        }
        if (info.circleList != null) {
            lifeCircles.addAll(info.circleList);
        }
        itemAdapter.setLifeTypeList(lifeCircles);
        itemAdapter.notifyDataSetChanged();
    }

    private void showUsers(MarketUserInfoList userInfo) {
        hideLoading();
        if (userInfo == null) {
            if (pageNo > 1) pageNo--;
            if (users.size() == 0) {
                showEmpty(emptyMessages[3]);
            }
            return;
        } else if ((userInfo.list == null || userInfo.list.size() == 0) && users.size() == 0) {
            showEmpty(emptyMessages[3]);
            return;
        }
        // pageCount is updated before the rows, so loadMore's limit follows the latest response.
        pageCount = userInfo.pageCount;
        recyclerView.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.GONE);
        if (pageNo == 1 && users.size() > 0) {
            users.clear();
        }
        if (userInfo.list != null) {
            users.addAll(userInfo.list);
        }
        itemAdapter.setUserList(users);
        itemAdapter.notifyDataSetChanged();
    }

    private void showTypes(MarketTypeInfo info) {
        hideLoading();
        // Unlike the other show methods, a null result here leaves pageNo as it is. Type 2's
        // scroll listener never calls loadMore.
        if (info == null) {
            if (types.size() == 0) {
                showEmpty(emptyMessages[1]);
            }
            return;
        } else if ((info.c2c_market_class_list == null || info.c2c_market_class_list.size() == 0) && types.size() == 0) {
            showEmpty(emptyMessages[1]);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.GONE);
        if (pageNo == 1 && types.size() > 0) {
            types.clear();
        }
        if (info.c2c_market_class_list != null) {
            types.addAll(info.c2c_market_class_list);
        }
        itemAdapter.setTypeList(types);
        itemAdapter.notifyDataSetChanged();
    }

    private void hideLoading() {
        loading = false;
        // Stops the pull-to-refresh spinner as well as the dialog, so the same call ends both the
        // first load and a refresh.
        swipelayout.setRefreshing(false);
        LoadingDialog.dismiss();
    }

    /**
     * Only the visibility changes, so the loaded rows stay in their lists and are shown again by
     * the next successful page.
     */
    private void showEmpty(String message) {
        recyclerView.setVisibility(View.GONE);
        rlNoData.setVisibility(View.VISIBLE);
        tvNoData.setText(message);
    }

    /**
     * Only STATUS_NO_NET swaps the list for the empty message; for any other failure code the current
     * rows stay visible.
     */
    private void onRequestFailed(int code, String message) {
        hideLoading();
        // Steps back the page that loadMore advanced, so the next load-more request asks for the
        // same page again.
        if (pageNo > 1) pageNo--;
        // Only STATUS_NO_NET hides the list behind the message; for any other code the rows
        // already shown stay visible.
        if(code == ApiResponse.STATUS_NO_NET) {
            showEmpty(message);
        }
    }

    /**
     * Pages while pageCount is unknown (0 or less) or pageNo is below it. With pageCount 3, calls
     * at pageNo 1 and 2 request pages 2 and 3, and at pageNo 3 nothing happens. loading is set
     * even when a request is already running, and only a show method or onRequestFailed clears it.
     */
    public void loadMore() {
        if (pageCount <= 0 || pageNo < pageCount) {
            if(!loading) {
                pageNo++;
                requestData();
            }
            loading = true;
        }
    }

    private void initScrollListener() {
        // For interest categories the listener only gates pull-to-refresh and never loads more.
        if(type == 2) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int top = 0;
                    if (recyclerView != null && recyclerView.getChildCount() != 0) {
                        top = recyclerView.getChildAt(0).getTop();
                    }
                    // Refresh is enabled only while the first attached child's top is at or below
                    // the list's top edge. An empty list counts as top 0, so refresh stays
                    // enabled.
                    swipelayout.setEnabled(top >= 0);
                }
            });
        } else {
            if(type == 3) {
                loadMoreOffset = 1;
            }
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Updated on every scroll and read when scrolling stops.
                private int lastVisiblePosition;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // With 20 rows and offset 2, stopping with row 18 last visible triggers
                        // loadMore (18+2 >= 20), while row 17 does not.
                        if (lastVisiblePosition + loadMoreOffset >= itemAdapter.getItemCount()) {
                            loadMore();
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    int top = 0;
                    if (recyclerView != null && recyclerView.getChildCount() != 0) {
                        top = recyclerView.getChildAt(0).getTop();
                    }
                    swipelayout.setEnabled(top >= 0);
                }
            });
        }
    }

    /**
     * The adapter calls this when a row is chosen, passing the row's content, id and position.
     */
    public interface ResultListener {
        void onResult(String data, String id, int position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
