/*
 * First sign-up screen. It checks the typed phone number and opens the password step with it. When
 * that step reports success, it hands the same number back to its own caller as the "telephone"
 * extra with RESULT_OK. The number stays in a field between the tap and that result.
 */
package com.jd.jalvadex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jd.jalvadex.R;
import com.jd.jalvadex.base.NoActionBarActivity;
import com.jd.jalvadex.utils.Validator;

import util.ToastUtil;
import util.ViewUtil;

/**
 * 注册第一步：填写手机号，再到 RegisterActivity 设置密码；成功后把手机号交回登录页
 */
public class CheckPhoneActivity extends NoActionBarActivity implements View.OnClickListener {

    private EditText etPhone;
    private String phone;

    /**
     * Started for a result with request code 222, so the caller's onActivityResult receives the
     * phone number under that code.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CheckPhoneActivity.class), 222);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_check_phone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.themeOrangeColor);
        etPhone = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.back_view).setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                onBackPressed();
                break;
            case R.id.next_btn:
                // Quick repeated taps are dropped so the next step is not opened twice.
                if (!ViewUtil.isFastClick()) {
                    // Kept in the field rather than a local because onActivityResult later sends
                    // this same value back; spaces at both ends are removed first.
                    phone = etPhone.getText().toString().trim();
                    if (Validator.isPhoneNumber(phone)) {
                        RegisterActivity.start(this, phone);
                    } else {
                        ToastUtil.showToast(this, getString(R.string.phone_invalid));
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result under code 333 closes this screen; any other result leaves the user
        // here to edit the number.
        if (requestCode == 333 && resultCode == RESULT_OK) {
            Intent result = new Intent();
            result.putExtra("telephone", phone);
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
