/*
 * Paged list of chat sessions built on the refresh fragment base. It supplies the endpoint, the
 * page parameters and the adapter, and onDataLoaded parses each JSON result into an ApiResponse,
 * derives the page count from totalCount and passes the page's rows to onPageLoaded and showData.
 */
package com.jd.jalvadex.message;

import response.ApiResponse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.jalvadex.message.adapter.DongdongConversationAdapter;
import com.jalvadex.message.DongdongMsg;

import java.util.HashMap;
import java.util.Map;

import refreshfragment.BaseRefreshFragment;
import refreshfragment.RecyclerAdapter;

public class DongdongConversationListFragment extends BaseRefreshFragment {

    /**
     * Rows requested per page; the page count in onDataLoaded assumes 20 as well, so both must
     * change together.
     */
    private Integer pageSize = 20;

    public static DongdongConversationListFragment newInstance() {
        Bundle args = new Bundle();
        DongdongConversationListFragment fragment = new DongdongConversationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getRequestUrl() {
        return "im/c2c/sessionList";
    }

    @Override
    public RecyclerAdapter createAdapter() {
        return new DongdongConversationAdapter(context);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // currentPage comes from the base class and is sent under the key "page".
        params.put("page", "" + currentPage);
        params.put("pageSize", "" + pageSize);
        return params;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getEmptyView().setEmptyMsg("暂时没有聊天信息 ");
    }

    @Override
    public void onDataLoaded(String result) {
        super.onDataLoaded(result);
        try {
            ApiResponse<DongdongMsg> response = new Gson().fromJson(result, new TypeToken<ApiResponse<DongdongMsg>>() {
            }.getType());
            if (response != null && response.code == 0 && response.data != null) {
                // A missing total is treated as zero, which gives a page count of 0.
                if (response.data.totalCount == null) {
                    response.data.totalCount = 0;
                }
                // Rounds up: a totalCount of 41 gives (41 + 19) / 20 = 3 pages, and 40 gives 2.
                Integer pageCount = (response.data.totalCount + 19) / 20;
                onPageLoaded(response.data.result, pageCount);
                showData(response.data.result);
            } else {
                // A non-zero code or missing data shows a "no more data" toast and leaves the list
                // unchanged.
                Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

}
