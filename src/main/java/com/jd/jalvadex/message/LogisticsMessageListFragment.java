/*
 * Paged list of logistics messages built on the refresh fragment base. It supplies the endpoint,
 * the message type and page parameters and the adapter, and onDataLoaded parses each JSON result.
 * When the first page arrives it also asks the repository to mark all messages read, then passes
 * the rows and page count to onPageLoaded and showData.
 */
package com.jd.jalvadex.message;

import response.ApiResponse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.RequestCallback;
import com.jd.jalvadex.message.adapter.LogisticsMessageAdapter;
import com.jalvadex.logistics.LogisticsAllInfo;

import java.util.HashMap;
import java.util.Map;

import refreshfragment.BaseRefreshFragment;
import refreshfragment.RecyclerAdapter;

public class LogisticsMessageListFragment extends BaseRefreshFragment {
    private Integer pageSize = 20;

    public static LogisticsMessageListFragment newInstance() {
        Bundle args = new Bundle();
        LogisticsMessageListFragment fragment = new LogisticsMessageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getRequestUrl() {
        return "msg/getMsgList";
    }

    @Override
    public RecyclerAdapter createAdapter() {
        return new LogisticsMessageAdapter(context);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // 0：物流消息
        params.put("msgType", "0");
        // This endpoint takes the page number as "currentPage", where the conversation list uses
        // "page".
        params.put("currentPage", "" + currentPage);
        params.put("pageSize", "" + pageSize);
        return params;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getEmptyView().setEmptyMsg("暂时没有物流信息 ");
    }

    @Override
    public void onDataLoaded(String result) {
        super.onDataLoaded(result);
        try {
            ApiResponse<LogisticsAllInfo> response = new Gson().fromJson(result, new TypeToken<ApiResponse<LogisticsAllInfo>>() {
            }.getType());
            if (response != null && response.code == 0 && response.data != null) {
                if (response.data.totalCount == null) {
                    response.data.totalCount = 0;
                }
                // Only page 1 triggers the mark-all-read call, so each load that returns to the
                // first page sends it again and later pages do not.
                if (currentPage == 1) {
                    DataRepository.getInstance().setAllMsgRead(context, false,
                            new RequestCallback() {
                                @Override
                                public void requestCallBack(boolean isSucc, Object object, String exception) {
                                    handleResult(isSucc, (ApiResponse) object, exception);
                                }

                                // The result is ignored, so a failed mark-read call changes
                                // nothing on screen.
                                public void handleResult(boolean isSucc, ApiResponse<Object> object, String exception) {

                                }
                            });
                }
                // Same rounding as the conversation list: 45 messages give (45 + 19) / 20 = 3
                // pages, and the 20 must match pageSize.
                Integer pageCount = (response.data.totalCount + 19) / 20;
                onPageLoaded(response.data.result, pageCount);
                showData(response.data.result);
            } else {
                // A non-zero code or missing data only shows a toast; the list is left as it was.
                Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

}
