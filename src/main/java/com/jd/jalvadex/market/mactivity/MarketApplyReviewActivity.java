/*
 * Shows one market application as a read-only screen: the market type and category, the market
 * name, the applicant's name, phone and gender, and a two-step progress timeline. start() passes a
 * market id and an apply type as extras; onCreate binds the views, prepares the list, then
 * initViews reads the extras and triggers the first loadDetail. loadDetail sends a GET request to
 * the gateway, and on success the JSON is parsed and passed to showDetail, which fills the labels
 * and rebuilds the timeline. Pull-to-refresh repeats loadDetail, and both callbacks stop the
 * refresh spinner and dismiss the loading dialog.
 */
package com.jd.jalvadex.market.mactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import api.ApiCallback;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvadex.shop_detail.utils.GsonUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.market.bean.MarketApplyDetail;
import com.jd.jalvadex.market.bean.MarketApplyProgress;
import com.jd.jalvadex.market.madapter.MarketItemAdapter;
import com.jalvadex.shop_detail.network.SubNetWorkApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import refreshfragment.LoadingDialog;
import util.track.TrackUtils;

public class MarketApplyReviewActivity extends AppCompatActivity {

    /**
     * Reused across loads; showDetail clears it first, so a refresh replaces the two entries
     * instead of appending more.
     */
    private ArrayList<MarketApplyProgress> progressList = new ArrayList<>(2);
    private MarketItemAdapter adapter;
    /**
     * Sent to the server as applyId after any part from the first dot onward is removed.
     */
    private String marketId;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipelayout)
    SwipeRefreshLayout swipelayout;//刷新
    @BindView(R.id.tv_type2)
    TextView tvType2;
    @BindView(R.id.text_type2)
    TextView textType2;
    @BindView(R.id.text_type1)
    TextView textType1;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_user_name)
    TextView textUserName;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.text_gender)
    TextView textGender;
    /**
     * Defaults to 1 when the extra is absent; it selects the tracked page and is sent as the
     * applyType request parameter.
     */
    private int applyType;

    /**
     * The extra keys here must match the ones initViews reads.
     */
    public static void start(Context context, String marketId, int type) {
        Intent intent = new Intent(context, MarketApplyReviewActivity.class);
        intent.putExtra("marketId", marketId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_apply_review);
        ButterKnife.bind(this);
        // The adapter has to exist before initViews starts a load, because showDetail writes into
        // it; ButterKnife.bind must come first so the views are not null.
        initRecyclerView();
        initViews();
        // applyType is set inside initViews, so this check is only meaningful after that call.
        if(applyType==1){
            TrackUtils.trackPage("307","我的集市-申请集市主列表页-查看详情-申请详情页");
        }else {
            TrackUtils.trackPage("294","创建集市-申请详情页");
        }
    }



    private void initViews() {
        marketId = getIntent().getStringExtra("marketId");
        applyType=getIntent().getIntExtra("type",1);
        if (marketId != null) {
            // split takes a regex, so the dot is escaped; for example "1024.0" becomes "1024",
            // while an id with no dot is used as is.
            if (marketId.contains(".")) {
                marketId = marketId.split("\\.")[0];
            }
        }
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetail();
            }
        });
        // The dialog covers only the first load; refreshes show the swipe spinner instead, and
        // both paths are dismissed in the callbacks.
        LoadingDialog.show(this);
        loadDetail();
    }

    private void loadDetail() {
        String url = UrlConfig.marketGatewayUrl + "marketApply/queryMarketApplyDetail";
        Map<String, String> params = new HashMap<>(2);
        // The int is sent as text, for example 1 becomes "1".
        params.put("applyType", applyType + "");
        params.put("applyId", marketId);
        SubNetWorkApi.getInstance().startGetRequest(this, null, url, params, new ApiCallback() {
            @Override
            public void onSuccess(Object t) {
                handleResponse((String)t);
            }

            // Not an override, just a helper inside the callback that stops the spinner and dialog
            // before parsing, so they are cleared even when the parsed detail is null.
            public void handleResponse(String json) {
                swipelayout.setRefreshing(false);
                LoadingDialog.dismiss();
                MarketApplyDetail detail = GsonUtil.getInstance().convertString2Bean(json, MarketApplyDetail.class);
                showDetail(detail);

            }


            @Override
            public void onFailure(int code, String msg) {
                swipelayout.setRefreshing(false);
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * A null detail is ignored, so the screen keeps whatever it showed before; marketType 1
     * selects the geographic labels and the lift circle name, and any other value selects the
     * interest labels and the class name.
     */
    private void showDetail(MarketApplyDetail detail) {
        if (detail != null) {
            recyclerView.setVisibility(View.VISIBLE);
            if (detail.marketType == 1) {
                textType1.setText("地理集市");
                tvType2.setText("生活圈分类");
                textType2.setText(detail.liftCirleName);
            } else {
                textType1.setText("兴趣集市");
                tvType2.setText("兴趣分类");
                textType2.setText(detail.className);
            }
            textName.setText(detail.marketName);
            textUserName.setText(detail.name);
            textPhone.setText(detail.mobile);
            // Gender arrives as a string code: "0" and "1" get their own labels, and every other
            // value gets the unknown label.
            switch (detail.sex) {
                case "0":
                    textGender.setText("男");
                    break;
                case "1":
                    textGender.setText("女");
                    break;
                default:
                    textGender.setText("未知");
                    break;
            }
            // Timestamps are used as epoch milliseconds and formatted in the device's default time
            // zone, for example 0 prints as the epoch instant in that zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            MarketApplyProgress progress = new MarketApplyProgress();
            progress.content = "发起申请";
            progress.time = format.format(new Date(detail.createTime));
            progressList.clear();
            progressList.add(progress);
            MarketApplyProgress progress1 = new MarketApplyProgress();
            // Only auditStatus 0, 1 and 2 set a message on the second entry.
            switch (detail.auditStatus) {
                case 1:
                    progress1.content = "恭喜您，申请成功";
                    break;
                case 0:
                    progress1.content = "审批中，请耐心等待";
                    break;
                case 2:
                    progress1.content = "抱歉，申请未成功";
                    break;
            }

            // An updateTime of 0 is read as "not updated yet", so the second entry shows the
            // creation time and both entries carry the same time.
            if (detail.updateTime != 0) {
                progress1.time = format.format(new Date(detail.updateTime));
            } else {
                progress1.time = format.format(new Date(detail.createTime));
            }
            progressList.add(progress1);
            // The adapter gets the same list instance each time, then a full refresh redraws both
            // rows.
            adapter.setProgressList(progressList);
            adapter.notifyDataSetChanged();
        }
    }

    //初始化RecyclerView的适配器
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // With reverse layout, adapter position 0, the application entry, is drawn at the bottom,
        // so the status entry appears above it.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        //设置为true，不重新计算大小
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new MarketItemAdapter(this, 6);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Bound to the back view; closes this screen.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
