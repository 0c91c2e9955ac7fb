/*
 * Shows one shop product tab whose layout depends on type. Type 0 fills a two-column product grid
 * and reports the total count to the hosting activity; any other type fills a single-column list
 * from the grouped result. newInstance passes only the type, and the shop id arrives later through
 * updateUI, which fetches at once if the view exists; otherwise onCreateView fetches once an id is
 * present. Each successful response replaces both the layout manager and the adapter, so nothing
 * carries over between requests.
 */
package com.jalvadex.shop_detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvadex.shop_detail.ShopDetailActivity;
import com.jalvadex.shop_detail.adpater.CommodityItemAdapter;
import com.jalvadex.shop_detail.adpater.ItemAdapter;
import com.jalvadex.shop_detail.beans.SearchWareResponse;
import com.jalvadex.shop_detail.network.SubNetWorkApi;

import api.ApiCallback;

/**
 * 店铺的热销（type 0，按销量）和新品（type 1，按上新日期分组）标签页
 */
public class ShopCommodityFragment extends Fragment {

    /**
     * Created bare, with no layout manager or adapter; both are set only when a response arrives.
     */
    private RecyclerView recyclerView;
    private int type;
    private String shopId;

    public static ShopCommodityFragment newInstance(int type) {
        ShopCommodityFragment fragment = new ShopCommodityFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        type = getArguments().getInt("type");
        recyclerView = new RecyclerView(getContext());
        // shopId is kept in a field across view recreation, so a recreated view requests again.
        if (!TextUtils.isEmpty(shopId)) {
            request();
        }
        return recyclerView;
    }

    public void updateUI(String shopId) {
        // Null and the current shop are ignored, so each shop is fetched only once per change.
        if (shopId == null || shopId.equals(this.shopId)) {
            return;
        }
        this.shopId = shopId;
        if (recyclerView != null) {
            request();
        }
    }

    private void request() {
        // Only the first page of 40 is requested; type 0 sends sort "1", and any other type sends
        // "0".
        SubNetWorkApi.getInstance().startRequestrShopSearchware(shopId, 1, 40, "4", "", "", type == 0 ? "1" : "0",
                false, "", new ApiCallback<SearchWareResponse>() {
                    @Override
                    public void onSuccess(SearchWareResponse result) {
                        // A null response leaves the tab unchanged.
                        if (result == null || recyclerView == null) {
                            return;
                        }
                        if (type == 0) {
                            // The total is reported only when the host is ShopDetailActivity, as a
                            // string built from totalCount.
                            if (getActivity() instanceof ShopDetailActivity) {
                                ((ShopDetailActivity) getActivity()).setHotNum(result.totalCount + "");
                            }
                            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                            CommodityItemAdapter adapter = new CommodityItemAdapter(getContext(), 3);
                            // A null product list still installs an empty grid adapter.
                            if (result.wareInfo != null) {
                                adapter.setProducts(result.wareInfo);
                            }
                            recyclerView.setAdapter(adapter);
                        } else if (result.result != null) {
                            // Types other than 0 use the grouped result list; a null result leaves
                            // the list as it was.
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            ItemAdapter adapter = new ItemAdapter(getContext(), ItemAdapter.TYPE_MODE_5);
                            adapter.setMyWares(result.result);
                            recyclerView.setAdapter(adapter);
                        }
                    }

                    // Failures are ignored, and the tab keeps whatever it already showed.
                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
    }
}
