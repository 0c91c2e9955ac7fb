/*
 * Edits a market's introduction. start opens this screen for a result with the current remark,
 * onCreate fills the editor, and the confirm click trims and checks the text before save posts it.
 * save is package-visible and shared with MarketEditNoticeActivity. It shows a LoadingDialog and
 * posts the params; on success it sets RESULT_OK and finishes the calling activity, and on failure
 * it only shows the server message and keeps the editor open.
 */
package com.jd.jalvadex.market.mactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalvadex.shop_detail.network.SubNetWorkApi;
import com.jd.jalvadex.R;
import com.jd.jalvadex.config.UrlConfig;

import java.util.HashMap;
import java.util.Map;

import api.ApiCallback;
import refreshfragment.LoadingDialog;
import util.ToastUtil;

/**
 * 编辑集市简介：保存到 market/updateMarketInfo（remark），成功后 RESULT_OK 返回，调用方重新加载。
 */
public class MarketEditIntroduceActivity extends AppCompatActivity implements View.OnClickListener {

    private String marketId;
    private EditText remarkEdit;

    /**
     * requestCode comes back with the result in the caller's onActivityResult.
     */
    public static void start(Activity activity, String marketId, String remark, int requestCode) {
        Intent intent = new Intent(activity, MarketEditIntroduceActivity.class);
        intent.putExtra("marketId", marketId);
        intent.putExtra("remark", remark);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_edit_introduce);
        marketId = getIntent().getStringExtra("marketId");
        remarkEdit = (EditText) findViewById(R.id.et_content);
        remarkEdit.setText(getIntent().getStringExtra("remark"));
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every view except the confirm button, such as back, closes without saving.
        if (v.getId() != R.id.btn_ok) {
            finish();
            return;
        }
        String remark = remarkEdit.getText().toString().trim();
        // Text that is only whitespace becomes empty after trim and is rejected with a toast, and
        // no request is sent.
        if (TextUtils.isEmpty(remark)) {
            ToastUtil.showToast(this, getString(R.string.market_edit_empty));
            return;
        }
        Map<String, String> params = new HashMap<>(2);
        params.put("marketId", marketId);
        params.put("remark", remark);
        save(this, params);
    }

    /** 保存集市信息（简介或公告），成功后 RESULT_OK 关闭编辑页 */
    static void save(final Activity activity, Map<String, String> params) {
        // Both callbacks dismiss this dialog before doing anything else.
        LoadingDialog.show(activity);
        SubNetWorkApi.getInstance().startPostRequest(activity, null, UrlConfig.marketGatewayUrl + "market/updateMarketInfo",
                params, new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        LoadingDialog.dismiss();
                        // RESULT_OK is the Activity constant, so this works for any activity
                        // passed in, including MarketEditNoticeActivity.
                        activity.setResult(RESULT_OK);
                        activity.finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LoadingDialog.dismiss();
                        ToastUtil.showToast(activity, msg);
                    }
                });
    }
}
