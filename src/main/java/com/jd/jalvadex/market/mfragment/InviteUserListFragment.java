/*
 * Shows a paged list of users invited to one market on top of BaseRefreshFragment. newInstance
 * puts the market id into the arguments, and onCreate reads it back. loadData sends a GET to the
 * market gateway with the market id, the ordering, the page number and the page size. A body with
 * code 0 goes to onDataLoaded, which parses the invite list, turns the total count into a page
 * count and hands the rows to onPageLoaded and showData. Other codes, parse failures and transport
 * errors go to onLoadError.
 */
package com.jd.jalvadex.market.mfragment;

import response.ApiResponse;
import response.BaseResponse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.jd.jalvadex.R;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.market.bean.InviteUserMessage;
import com.jd.jalvadex.market.madapter.InviteUserAdapter;

import util.LogUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import refreshfragment.BaseRefreshFragment;
import refreshfragment.RecyclerAdapter;

public class InviteUserListFragment extends BaseRefreshFragment {

    private String marketId;

    /**
     * Sent as pageSize and used as the divisor for the page count, so it must stay above zero.
     */
    private Integer pageSize=20;

    public static InviteUserListFragment newInstance(String marketId){
        Bundle args = new Bundle();
        args.putString("market_id",marketId);
        InviteUserListFragment model2Fragment = new InviteUserListFragment();
        model2Fragment.setArguments(args);
        return model2Fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments() is null when the fragment was not created through newInstance, and this
        // line would then throw.
        marketId = getArguments().getString("market_id");
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getRequestUrl() {
        return "market/invite/userList";
    }

    @Override
    public void loadData() {
        new HttpRequest()
                .path(getRequestUrl())
                .baseUrl(UrlConfig.marketGatewayUrl)
                .params(getParams())
                .tag(requestTag)
                .options(requestOptions())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The loading state and the empty view are reset before parsing, so both
                        // are reset whether the body is accepted or rejected.
                        setLoading(false);
                        getEmptyView().setVisibility(View.GONE);
                        try {
                            LogUtils.log("msg",s);
                            // The body is first parsed as a bare BaseResponse only to read code;
                            // onDataLoaded parses the same string again into the typed response.
                            Type baseResponseType = new TypeToken<BaseResponse>(){}.getType();
                            BaseResponse result = new Gson().fromJson(s, baseResponseType);
                            if (result != null && result.code == 0){
                                onDataLoaded(s);
                            } else {
                                // A non-zero code and a null parse result are both reported with
                                // 20000 and the raw body.
                                onLoadError(20000, s);
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                            // A body that Gson cannot parse lands here and is reported the same
                            // way as a rejected code.
                            onLoadError(20000, s);
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s, Throwable throwable) {
                setLoading(false);
                getEmptyView().setVisibility(View.GONE);
                try {
                    // Transport failures report -2 with the error text in place of a body.
                    onLoadError(-2, s);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

            }
        }).method("GET")
                .execute();
    }

    @Override
    public RecyclerAdapter createAdapter() {
        return new InviteUserAdapter(context);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("marketId",marketId);
        params.put("orderField","1_2");
        // currentPage is kept by BaseRefreshFragment and is sent as a decimal string.
        params.put("pageNo",currentPage+"");
        params.put("pageSize",pageSize+"");
        return params;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getEmptyView().setEmptyMsg("暂时还没有邀请好友 ");
        getEmptyView().setDefaultEmptyId(R.drawable.ic_not_found);
    }

    @Override
    public void onDataLoaded(String response) {
        super.onDataLoaded(response);

        Type type = new TypeToken<ApiResponse<InviteUserMessage>>() {
        }.getType();
        ApiResponse<InviteUserMessage>  apiResponse= new Gson().fromJson(response,type);

        // When the code is non-zero or data is missing, nothing is shown, and unlike loadData no
        // error is reported from here.
        if (apiResponse != null && apiResponse.code == 0 && apiResponse.data != null) {
            // Ceiling division: a totalCount of 41 with pageSize 20 gives (41+19)/20 = 3 pages, 40
            // gives 2, and 0 gives 0.
            Integer pageCount = (apiResponse.data.totalCount+pageSize-1)/pageSize;
            onPageLoaded(apiResponse.data.inviterUserList, pageCount);
            showData(apiResponse.data.inviterUserList);
        }
    }
}
