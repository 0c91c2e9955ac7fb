/*
 * Lets the user set a nickname after first login. The screen opens with the passed nickname
 * already in the field, and save sends the trimmed text to DataRepository. The screen closes only
 * when the server answers with code 0. Any other outcome keeps it open and shows the server's tip,
 * or the request error when there is no tip.
 */
package com.jd.jalvadex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jd.jalvadex.R;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.RequestCallback;
import com.jd.jalvadex.base.NoActionBarActivity;

import response.ApiResponse;
import util.ToastUtil;
import util.ViewUtil;

/**
 * 首次登录设置昵称，默认填入账号原有的昵称
 */
public class InitNameActivity extends NoActionBarActivity implements View.OnClickListener {

    private EditText etNickname;

    /**
     * Started as a plain activity with no result expected; a null nickname leaves the field empty.
     */
    public static void start(Context context, String nickname) {
        Intent intent = new Intent(context, InitNameActivity.class);
        intent.putExtra("nickname", nickname);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_init_name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.themeOrangeColor);
        etNickname = (EditText) findViewById(R.id.et_nickname);
        etNickname.setText(getIntent().getStringExtra("nickname"));
        findViewById(R.id.back_view).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.save_btn:
                // Quick double taps are ignored so the update is not sent twice.
                if (!ViewUtil.isFastClick()) {
                    saveNickname();
                }
                break;
        }
    }

    private void saveNickname() {
        String nickname = etNickname.getText().toString().trim();
        // An empty or spaces-only name is rejected here, before any request is made.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showToast(this, getString(R.string.nickname_empty));
            return;
        }
        DataRepository.getInstance().updateNickname(this, true, nickname, new RequestCallback<ApiResponse<Object>>() {
            @Override
            public void requestCallBack(boolean isSuccess, ApiResponse<Object> response, String error) {
                // The transport flag and the body code must both agree. For example, isSuccess
                // true with code 5 still counts as a failure and shows the tip.
                if (isSuccess && response != null && response.code == 0) {
                    finish();
                } else {
                    ToastUtil.showToast(InitNameActivity.this, response != null && !TextUtils.isEmpty(response.tip) ? response.tip : error);
                }
            }
        });
    }
}
