/*
 * Asks the user for a phone number and a verification code, then returns the confirmed number to
 * the screen that launched it. Two text watchers enable the code button and the OK button only
 * while the input looks complete. A successful code request starts a countdown that keeps the code
 * button disabled until it finishes, tracked by codeSent. Submitting posts the number and code to
 * the checkPhone endpoint. On success it finishes with the number in the result_content extra
 * under its own result code.
 */
package com.jd.jalvadex.market.mactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.jalvadex.R;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.utils.RxCountdown;
import com.jalvadex.shop_detail.network.SubNetWorkApi;

import java.util.HashMap;
import java.util.Map;

import api.ApiCallback;

import util.ToastUtil;

/**
 * UI state lives in the views plus codeSent; every network callback updates the views directly.
 */
public class MarketPhoneActivity extends AppCompatActivity {


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_vadi_code)
    EditText etVadiCode;
    @BindView(R.id.tv_vadi_code)
    TextView tvVadiCode;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Launched only for a result, so the caller gets the number back through onActivityResult.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MarketPhoneActivity.class);
        activity.startActivityForResult(intent, 0x1005);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_phone);
        ButterKnife.bind(this);

        // Both buttons start disabled and are enabled only by the text watchers and the countdown.
        tvVadiCode.setEnabled(false);
        btnOk.setEnabled(false);

        initCountDownTimer();

        setupTextWatchers();
    }

    /**
     * Stops the countdown so its ticks do not update views after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null)
            countDownTimer.stop();
    }

    /**
     * Keeps the enabled state of both buttons in line with what has been typed.
     */
    private void setupTextWatchers() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 11 trimmed characters count as a complete number. The code button
                // becomes usable only when no code is pending; for example, a 10-character number
                // disables both buttons.
                if (s.toString().trim().length() == 11) {
                    if (codeSent) {
                        tvVadiCode.setTextColor(Color.parseColor(""));
                        tvVadiCode.setEnabled(false);
                    } else {
                        tvVadiCode.setTextColor(Color.parseColor(""));
                        tvVadiCode.setEnabled(true);
                    }

                    // When the code field is empty, OK keeps its current state in this branch
                    // rather than being disabled.
                    if (etVadiCode.getText().toString().trim().length() > 0) {
                        btnOk.setEnabled(true);
                        btnOk.setBackgroundColor(
                                Color.parseColor(""));
                    }
                } else {
                    tvVadiCode.setTextColor(Color.parseColor(""));
                    tvVadiCode.setEnabled(false);
                    btnOk.setEnabled(false);
                    btnOk.setBackgroundColor(
                            Color.parseColor(""));
                }
            }
        });


        etVadiCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks only that the phone field is non-empty, not that it has 11 characters.
                if (s.toString().trim().length() > 0 && etPhone.getText().toString().length() > 0) {
                    btnOk.setEnabled(true);
                    btnOk.setBackgroundColor(
                            Color.parseColor(""));
                } else {
                    btnOk.setEnabled(false);
                    btnOk.setBackgroundColor(
                            Color.parseColor(""));
                }
            }
        });
    }

    /**
     * True from a successful code request until the countdown finishes; the phone watcher reads it
     * so editing the number cannot re-enable the code button early.
     */
    private boolean codeSent = false;
    RxCountdown countDownTimer;

    private void initCountDownTimer() {
        // The label shows the value passed to onTick minus one; for example, onTick(60) displays
        // 59.
        countDownTimer = new RxCountdown(60) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvVadiCode.setText(millisUntilFinished - 1 + "");
            }

            // Ends the wait: resets the label, re-enables the code button and clears codeSent.
            @Override
            public void onFinish() {
                tvVadiCode.setText("");
                tvVadiCode.setTextColor(Color.parseColor(""));
                tvVadiCode.setEnabled(true);
                codeSent = false;
            }
        };
    }

    @OnClick({R.id.back, R.id.tv_vadi_code, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_vadi_code:
                requestVerifyCode();
                break;
            case R.id.btn_ok:
                submitPhone();
                break;
        }
    }


    /**
     * Checks that the number is non-empty and exactly 11 characters before posting it. The
     * countdown starts only on success, so after a failure the button stays usable for a retry.
     */
    private void requestVerifyCode() {
        final String mobile = etPhone.getText().toString().trim();

        if(TextUtils.isEmpty(mobile)){
            ToastUtil.showToast(MarketPhoneActivity.this,"手机号不能为空");
            return;
        }else if(mobile.length() != 11){
            ToastUtil.showToast(MarketPhoneActivity.this,"手机号应为11位数字");
            return;
        }

        String url = UrlConfig.bizGatewayUrl + "user/getVerifyCode";
        Map<String, String> params = new HashMap<>(2);
        params.put("mobile", mobile);
        SubNetWorkApi.getInstance().startPostRequest(MarketPhoneActivity.this, null,
                url, params, new ApiCallback<String>() {

                    @Override
                    public void onFailure(int code, String msg) {
                        // Shows the server's message when there is one, and otherwise a fixed
                        // failure text.
                        ToastUtil.showToast(MarketPhoneActivity.this, TextUtils.isEmpty(msg) ? "获取验证码失败" : msg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        countDownTimer.start();
                        tvVadiCode.setTextColor(Color.parseColor(""));
                        codeSent = true;
                        tvVadiCode.setEnabled(false);
                        // Moves focus to the code field so the user can type the code at once.
                        etVadiCode.setFocusable(true);
                        etVadiCode.setFocusableInTouchMode(true);
                        etVadiCode.requestFocus();
                        ToastUtil.showToast(MarketPhoneActivity.this,"获取验证码成功");
                    }
                });
    }

    /**
     * Checks only that the number and the code are non-empty before posting both. A failure shows
     * the server message or a default and leaves the screen open.
     */
    private void submitPhone() {
        final String mobile = etPhone.getText().toString().trim();

        if(TextUtils.isEmpty(mobile)){
            ToastUtil.showToast(MarketPhoneActivity.this,"手机号不能为空");
            return;
        }

        final String code = etVadiCode.getText().toString().trim();

        if(TextUtils.isEmpty(code)){
            ToastUtil.showToast(MarketPhoneActivity.this,"");
            return;
        }

        String url = UrlConfig.marketGatewayUrl + "market/checkPhone";
        Map<String, String> params = new HashMap<>(2);
        params.put("mobile", mobile);
        params.put("verifyCode", code);
        SubNetWorkApi.getInstance().startPostRequest(MarketPhoneActivity.this, null,
                url, params, new ApiCallback<String>() {

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showToast(MarketPhoneActivity.this, TextUtils.isEmpty(msg) ? "提交失败，请稍后重试" : msg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("result_content", mobile);
                        // Uses a custom result code rather than RESULT_OK, so the caller has to
                        // compare against that value.
                        MarketPhoneActivity.this.setResult(0x1006, resultIntent);
                        MarketPhoneActivity.this.finish();
                    }
                });
    }
}
