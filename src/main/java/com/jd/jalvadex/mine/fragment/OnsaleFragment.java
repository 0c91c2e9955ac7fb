/*
 * Shows the items that one user currently has on sale by overriding the hooks of
 * BaseRefreshFragment. getRequestUrl and getParams describe the request for a page, onDataLoaded
 * parses its JSON reply into items and a page count, and onLoadError sets the empty-state text.
 * The user id comes from the arguments set by newInstance and is read once in onCreate. Every
 * completed refresh is also reported to the callback given through setListener.
 */
package com.jd.jalvadex.mine.fragment;

import response.ApiResponse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.jalvadex.R;
import com.jd.jalvadex.mine.adapter.OnsaleAdapter;
import com.jd.jalvadex.model.PersonOnsale;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import refreshfragment.BaseRefreshFragment;
import refreshfragment.RecyclerAdapter;

public class OnsaleFragment extends BaseRefreshFragment {
    /**
     * Read from the arguments in onCreate; getParams sends it as decimal text.
     */
    private Long userUin;
    private Integer defaultPage = 1;
    private Integer pageSize = 20;
    private String orderField = "2_2";

    public static OnsaleFragment newInstance(Long userUin) {
        OnsaleFragment fragment = new OnsaleFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("userUin", userUin);
        fragment.setArguments(bundle);
        return fragment;
    }

    private SettingCallback listener;

    public void setListener(SettingCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUserUin();
    }

    private void loadUserUin() {
        Bundle bundle = getArguments();
        // Assumes the fragment was created through newInstance; without arguments, getArguments
        // returns null and this line throws.
        userUin = bundle.getLong("userUin");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onsale, container, false);
    }

    @Override
    public String getRequestUrl() {
        return "commodity/v1/getInStockItemList";//获取在售商品
    }

    @Override
    public RecyclerAdapter createAdapter() {
        return new OnsaleAdapter(context);
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        // setListener must be called before the first refresh completes, because the callback is
        // used without a null check.
        listener.onComplete();
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> param = new HashMap<>();
        param.put("uin", userUin + "");
        param.put("pageIndex", this.currentPage + "");
        param.put("pageSize", pageSize + "");
        param.put("orderField", orderField);
        return param;
    }

    @Override
    public void onDataLoaded(String json) {
        super.onDataLoaded(json);
        Type type = new TypeToken<ApiResponse<PersonOnsale>>() {
        }.getType();
        ApiResponse<PersonOnsale> response = new Gson().fromJson(json, type);
        // A missing response, data or list shows a "no more data" toast and returns without
        // calling onPageLoaded or showData.
        if (response == null || response.data == null || response.data.commodityList == null) {
            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
            return;
        }
        if (response.data.totalCount != null && !response.data.totalCount.equals(0)) {
            // Rounded up, e.g. 45 items give 3 pages, 40 give 2 and 19 give 1.
            Integer pages = (response.data.totalCount.intValue() + pageSize - 1) / pageSize;
            onPageLoaded(response.data.commodityList, pages);
            showData(response.data.commodityList);
        } else {
            getEmptyView().setEmptyMsg("暂无在售商品");
            showData(response.data.commodityList);
        }
    }


    @Override
    public void onLoadError(int errorCode, String msg) {
        super.onLoadError(errorCode, msg);
        // After the base class handles the error, the empty-state text is replaced with a "no
        // items on sale" message.
        getEmptyView().setEmptyMsg("没有在售商品");
    }
}
