/*
 * Shows one user's order comments as a paged, pull-to-refresh list built on a base refresh
 * fragment. newInstance stores the user id in the arguments and onCreate reads it back. getParams
 * then sends that id, the page counter, the page size and the sort field to the comment-list
 * endpoint. Each response goes through onDataLoaded, which fills the total and praise counters,
 * posts the total on the EventBus and hands the page of results to the base class. Load failures
 * switch the empty view to a message icon, and every refresh also notifies the registered
 * SettingCallback.
 */
package com.jd.jalvadex.mine.fragment;

import response.ApiResponse;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.jalvadex.R;
import com.jd.jalvadex.event.NamedItem;
import com.jd.jalvadex.mine.adapter.PersonCommonAdapter;
import com.jd.jalvadex.model.Common;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import refreshfragment.BaseRefreshFragment;
import refreshfragment.EmptyView;
import refreshfragment.RecyclerAdapter;
import refreshfragment.SwipeRefreshLayout;

import util.LogUtils;

public class CommentFragment extends BaseRefreshFragment {

    Unbinder unbinder;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.total_common)
    TextView totalCommon;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.good_common)
    TextView goodCommon;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(android.R.id.list)
    RecyclerView list;
    @BindView(android.R.id.empty)
    EmptyView empty;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private Integer pageNumber = 1;
    private Integer pageSize = 20;
    private String orderField = "";
    private Long userId;
    /**
     * Must be set through setCallback before the first refresh, because onRefresh calls it without
     * a null check.
     */
    private SettingCallback callback;

    /**
     * Create the fragment through this factory: readArguments needs the bundle set here, and
     * getArguments returns null on a fragment that never had setArguments called.
     */
    public static CommentFragment newInstance(Long userId) {
        Bundle args = new Bundle();
        args.putLong("", userId);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(SettingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // Reads the id under the same key newInstance wrote; getLong falls back to 0 when the key
        // is absent.
        userId = bundle.getLong("");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        // The returned unbinder is kept so onDestroyView can release the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public RecyclerAdapter createAdapter() {
        PersonCommonAdapter adapter = new PersonCommonAdapter(context);
        return adapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, and they stay null until onCreateView binds a
        // new view.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Called after the base refresh handling, so the owner is told about every
        // pull-to-refresh.
        callback.onComplete();
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> param = new HashMap<>();
        // The user id is sent as a decimal string, and the page number comes from the currentPage
        // counter inherited from the base fragment.
        param.put("", userId + "");
        param.put("currentPage", currentPage + "");
        param.put("pageSize", pageSize + "");
        param.put("orderField", orderField);
        return param;
    }

    @Override
    public String getRequestUrl() {
        return "orderComment/personalOrderCommentList";
    }

    @Override
    public void onDataLoaded(String data) {
        super.onDataLoaded(data);
        try {
            LogUtils.log("msg", "data:" + data);
            ApiResponse<Common> response;
            Gson gson = new Gson();
            response = gson.fromJson(data, new TypeToken<ApiResponse<Common>>() {
            }.getType());
            // A missing body or data block only shows a no-more-data toast and leaves the list and
            // counters untouched.
            if (response != null && response.data != null) {
                if (response.data.result != null) {
                    // A null or zero total takes the else branch, which sets up the empty view and
                    // still passes the result list to showData.
                    if (response.data.totalCount != null && !response.data.totalCount.equals(0)) {
                        totalCommon.setText(response.data.totalCount + "");
                        // The total is posted as a NamedItem so subscribers on the default
                        // EventBus get the same count shown here.
                        EventBus.getDefault().post(new NamedItem(response.data.totalCount + ""));
                        if (response.data.praiseCount != null) {
                            goodCommon.setText(response.data.praiseCount + "");
                        }
                        // page count derived from the total, 20 items per page
                        Integer pages = (response.data.totalCount.intValue() + 19) / 20;
                        // Rounds up to whole pages: a totalCount of 45 gives (45 + 19) / 20 = 3,
                        // and a totalCount of 40 gives 59 / 20 = 2.
                        onPageLoaded(response.data.result, pages);
                        showData(response.data.result);
                    } else {
                        getEmptyView().setDefaultEmptyId(R.mipmap.enpty_view_message);
                        getEmptyView().setEmptyMsg("");
                        showData(response.data.result);
                    }
                } else {
                    Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A malformed JSON body or any other exception in this method is only printed and
            // never rethrown.
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onLoadError(int code, String msg) {
        // The base error handling runs first, then the empty view switches to the message icon.
        super.onLoadError(code, msg);

        getEmptyView().setDefaultEmptyId(R.mipmap.enpty_view_message);
        getEmptyView().setEmptyMsg("");
    }
}
