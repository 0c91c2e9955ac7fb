/*
 * Shows the MarketApplyInfo built by MarketCreateActivity for review. The submit button posts it
 * as a form map to createMarket/saveMarket under UrlConfig.marketGatewayUrl through SubNetWorkApi.
 * On success it posts MarketCreatedEvent, which finishes the creation form, then closes itself and
 * opens MarketApplyReviewActivity with the server's result. On failure it stays open and shows the
 * server message or a fallback toast.
 */
package com.jd.jalvadex.market.mactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.jalvadex.R;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.event.MarketCreatedEvent;
import com.jd.jalvadex.market.bean.MarketApplyInfo;
import com.jalvadex.shop_detail.network.SubNetWorkApi;
import com.jalvadex.shop_detail.utils.RxViewUtils;

import api.ApiCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import util.ToastUtil;
import util.track.TrackUtils;

public class MarketCreateConfirmActivity extends AppCompatActivity {

    @BindView(R.id.tv_market_type)
    TextView tvMarketType;
    @BindView(R.id.text_market_type)
    TextView textMarketType;
    @BindView(R.id.text_type)
    TextView textType;
    @BindView(R.id.text_market_name)
    TextView textMarketName;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.rl_market_divide)
    RelativeLayout rlMarketDivide;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Read once in initViews from the "marketInfo" extra; when it is null the labels keep their
     * current text and submit sends nothing.
     */
    private MarketApplyInfo applyInfo;

    public static void start(Context context, MarketApplyInfo info) {
        Intent intent = new Intent(context, MarketCreateConfirmActivity.class);
        intent.putExtra("marketInfo", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_create_confirm);
        ButterKnife.bind(this);
        initViews();
        TrackUtils.sendPageEvent("",  ""  );

    }

    private void initViews() {
        // Null when the activity is started without the "marketInfo" extra.
        applyInfo = (MarketApplyInfo) getIntent().getSerializableExtra("marketInfo");
        if (applyInfo != null) {
            if ("1".equals(applyInfo.type)) textMarketType.setText("");
            else  textMarketType.setText("");
            textType.setText(applyInfo.content);
            textMarketName.setText(applyInfo.marketName);
            name.setText(applyInfo.userName);
            tvPhone.setText(applyInfo.mobile);
            gender.setText(applyInfo.genderText);
        }

        // Submit clicks go through RxViewUtils, not @OnClick, so btnSubmit is bound as a field
        // only.
        RxViewUtils.click(btnSubmit, new RxViewUtils.OnClickCallBack() {
            @Override
            public void onCall() {
                submit();
            }
        });
    }


    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private void submit() {
        //埋点
        TrackUtils.sendClickEvent("",  "" ,  "" , new String[0]);
        if (applyInfo != null) {
            String url = UrlConfig.marketGatewayUrl + "createMarket/saveMarket";
            // 8 is only the initial capacity; with every optional value present the map holds nine
            // entries.
            Map<String, String> map = new HashMap<>(8);
            map.put("marketName", applyInfo.marketName);
            map.put("type", applyInfo.type + "");
            map.put("status", "0");//创建通过传0
            // classId, circleId and address are added only when non-empty. MarketCreateActivity
            // fills exactly one of the two ids and never sets address.
            if (!TextUtils.isEmpty(applyInfo.classId)) map.put("classId", applyInfo.classId);
            if (!TextUtils.isEmpty(applyInfo.circleId)) map.put("circleId", applyInfo.circleId);
            if (!TextUtils.isEmpty(applyInfo.address)) map.put("address", applyInfo.address);
            map.put("mobile", applyInfo.mobile);
            map.put("", applyInfo.sex);//性别
            map.put("userName", applyInfo.userName);
            SubNetWorkApi.getInstance().startPostRequest(this, null, url, map, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    // The callback result is cast to String, so any other result type throws
                    // ClassCastException here.
                    handleSuccess((String) result);
                }

                @Override
                public void onFailure(int statusCode, String msg) {
                    // Falls back to a fixed message when the server sends none; the activity stays
                    // open so the user can submit again.
                    ToastUtil.showToast(MarketCreateConfirmActivity.this, TextUtils.isEmpty(msg) ? "提交失败，请稍后重试" : msg);
                }

                public void handleSuccess(String result) {
                    // Posting first lets MarketCreateActivity finish itself. This screen then
                    // finishes and starts the review screen with the result string and the value
                    // 2.
                    EventBus.getDefault().post(new MarketCreatedEvent());
                    MarketCreateConfirmActivity.this.finish();
                    MarketApplyReviewActivity.start(MarketCreateConfirmActivity.this, result, 2);
                }
            });
        }
    }

}
