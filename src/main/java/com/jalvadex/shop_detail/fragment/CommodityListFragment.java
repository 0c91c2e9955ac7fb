/*
 * Loads the first 40 products of one shop category into a two-column grid each time the view is
 * created. newInstance puts the shop id and category id into the arguments, and onCreateView
 * passes them to a single search request whose result fills the adapter. Nothing is paged or kept
 * between view creations.
 */
package com.jalvadex.shop_detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvadex.shop_detail.adpater.CommodityItemAdapter;
import com.jalvadex.shop_detail.beans.SearchWareResponse;
import com.jalvadex.shop_detail.network.SubNetWorkApi;

import api.ApiCallback;

/**
 * 店铺某一分类（id）下的商品，两列
 */
public class CommodityListFragment extends Fragment {

    public static CommodityListFragment newInstance(String shopId, String id) {
        CommodityListFragment fragment = new CommodityListFragment();
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        final CommodityItemAdapter adapter = new CommodityItemAdapter(getContext(), 3);
        recyclerView.setAdapter(adapter);
        // The category id goes in the categoryId parameter, with sort "0" and page 1; later pages
        // are never requested.
        SubNetWorkApi.getInstance().startRequestrShopSearchware(getArguments().getString("shopId"), 1, 40, "5", "",
                getArguments().getString("id"), "0", false, "", new ApiCallback<SearchWareResponse>() {
                    @Override
                    public void onSuccess(SearchWareResponse result) {
                        // A null response or product list leaves the grid empty.
                        if (result != null && result.wareInfo != null) {
                            adapter.setProducts(result.wareInfo);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // Failures are dropped silently and the grid stays empty.
                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
        return recyclerView;
    }
}
