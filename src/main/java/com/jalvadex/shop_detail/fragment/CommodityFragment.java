/*
 * Shows a shop's products in a two-column grid for one sort order and pages through them when
 * asked. newInstance stores shopId and sort in the arguments, and onCreateView reads them back,
 * builds the grid, and either rebinds products already fetched or starts the first request.
 * updateUI switches to another shop and restarts from page 1, loadMore asks for the next page, and
 * request appends each returned page to the shared products list. pageIdx, hasNext and isLoading
 * together keep at most one request in flight and stop paging once the server reports no next
 * page.
 */
package com.jalvadex.shop_detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvadex.shop_detail.adpater.CommodityItemAdapter;
import com.jalvadex.shop_detail.beans.ProductInfo;
import com.jalvadex.shop_detail.beans.SearchWareResponse;
import com.jalvadex.shop_detail.network.SubNetWorkApi;

import java.util.ArrayList;

import api.ApiCallback;

/**
 * 店铺首页下方按排序列出的商品（两列），滑到底由 ShopHomeFragment 调 loadMore。
 * sort：0 推荐，1 销量，2 新品，3 价格升序，4 价格降序
 */
public class CommodityFragment extends Fragment {

    /** 对应店内搜索的排序参数 */
    private static final String[] SEARCH_SORTS = {"0", "1", "0", "3", "2"};

    private RecyclerView recyclerView;
    private CommodityItemAdapter adapter;
    /**
     * Accumulates every page fetched so far and outlives view recreation, so onCreateView can
     * rebind it without a new request.
     */
    private final ArrayList<ProductInfo> products = new ArrayList<>();
    private String shopId;
    private int sort;
    /**
     * 1-based page number of the latest request; updateUI resets it to 1.
     */
    private int pageIdx = 1;
    private boolean hasNext = true;
    /**
     * True while a request is outstanding; onCreateView and loadMore skip requesting while it is
     * set, and both callbacks clear it.
     */
    private boolean isLoading;

    public static CommodityFragment newInstance(String shopId, int sort) {
        CommodityFragment fragment = new CommodityFragment();
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        args.putInt("sort", sort);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments are read again on every view creation, which is why updateUI also writes
        // the new shopId back into them.
        shopId = getArguments().getString("shopId");
        sort = getArguments().getInt("sort");
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Nested scrolling is off so the grid moves with its outer container; this list does not
        // detect its own end, and paging only happens through loadMore.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CommodityItemAdapter(getContext(), 3);
        adapter.setProductSourceType(sort);
        recyclerView.setAdapter(adapter);
        // With no shop id yet nothing is requested here; updateUI starts loading once an id
        // arrives.
        if (!TextUtils.isEmpty(shopId)) {
            if (!products.isEmpty()) {
                adapter.setProducts(products);
                adapter.notifyDataSetChanged();
            } else if (!isLoading) {
                request();
            }
        }
        return recyclerView;
    }

    public void updateUI(String shopId, int sort) {
        // A null id or the current shop is ignored, so repeated calls with the same shop do not
        // reset paging.
        if (shopId == null || shopId.equals(this.shopId)) {
            return;
        }
        this.shopId = shopId;
        this.sort = sort;
        getArguments().putString("shopId", shopId);
        pageIdx = 1;
        hasNext = true;
        products.clear();
        // Before the view exists only the state is reset; onCreateView then finds an empty list
        // and requests page 1.
        if (adapter != null) {
            request();
        }
    }

    public void loadMore() {
        if (hasNext && !isLoading) {
            // Example: after page 1 this sets pageIdx to 2, and if that request fails, onFailure
            // puts it back to 1 so the next loadMore asks for page 2 again.
            pageIdx++;
            request();
        }
    }

    private void request() {
        isLoading = true;
        // The page is captured in a final local so the failure callback rolls back to the page
        // this call used.
        final int page = pageIdx;
        // Asks for 40 items per page; SEARCH_SORTS turns the sort index into the search sort
        // value, e.g. sort 2 sends "0" and sort 4 sends "2", and a sort outside 0..4 throws
        // ArrayIndexOutOfBoundsException.
        SubNetWorkApi.getInstance().startRequestrShopSearchware(shopId, page, 40, "4", "", "", SEARCH_SORTS[sort],
                false, "", new ApiCallback<SearchWareResponse>() {
                    @Override
                    public void onSuccess(SearchWareResponse result) {
                        isLoading = false;
                        // A null response or product list ends paging, so later loadMore calls do
                        // nothing.
                        if (result != null && result.wareInfo != null) {
                            products.addAll(result.wareInfo);
                            hasNext = result.hasNext;
                        } else {
                            hasNext = false;
                        }
                        // The adapter is null if the result arrives before the view is created;
                        // products still keeps the data for onCreateView to rebind.
                        if (adapter != null) {
                            adapter.setProducts(products);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        isLoading = false;
                        // Page 1 is never rolled back; a failed first page leaves products empty
                        // and hasNext true.
                        if (page > 1) {
                            pageIdx = page - 1;
                        }
                    }
                });
    }
}
