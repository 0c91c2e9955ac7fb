/*
 * Edits a market notice. start passes the current title and content, onCreate fills the two
 * editors, and the confirm click checks both before handing marketId, title and content to
 * MarketEditIntroduceActivity.save. save posts them and closes this screen only when the request
 * succeeds.
 */
package com.jd.jalvadex.market.mactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jd.jalvadex.R;

import java.util.HashMap;
import java.util.Map;

import util.ToastUtil;

/**
 * 编辑集市公告（标题与内容）：经 MarketEditIntroduceActivity.save 保存到 market/updateMarketInfo（title、content），成功后 RESULT_OK 返回。
 */
public class MarketEditNoticeActivity extends AppCompatActivity implements View.OnClickListener {

    private String marketId;
    private EditText titleEdit;
    private EditText contentEdit;

    public static void start(Activity activity, String marketId, String title, String content, int requestCode) {
        Intent intent = new Intent(activity, MarketEditNoticeActivity.class);
        intent.putExtra("marketId", marketId);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_edit_notice);
        marketId = getIntent().getStringExtra("marketId");
        titleEdit = (EditText) findViewById(R.id.et_title);
        contentEdit = (EditText) findViewById(R.id.et_content);
        titleEdit.setText(getIntent().getStringExtra("title"));
        contentEdit.setText(getIntent().getStringExtra("content"));
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click other than confirm, such as back, closes without saving.
        if (v.getId() != R.id.btn_ok) {
            finish();
            return;
        }
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        // Both fields are required after trimming. A title of spaces with real content is still
        // rejected with a toast, and nothing is sent.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, getString(R.string.market_edit_empty));
            return;
        }
        // Only these three keys are sent, so no remark goes to the endpoint from this screen.
        Map<String, String> params = new HashMap<>(3);
        params.put("marketId", marketId);
        params.put("title", title);
        params.put("content", content);
        MarketEditIntroduceActivity.save(this, params);
    }
}
