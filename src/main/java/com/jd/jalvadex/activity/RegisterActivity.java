/*
 * Collects a new password and its confirmation for the phone number handed over by start, checks
 * them locally, and submits them through the login helper's setLoginPassword call. The phone is
 * read from the intent before super.onCreate, and the setup calls after super.onCreate all use the
 * bound views, so they must stay after it. Text watchers keep the register button enabled only
 * while both trimmed fields are non-empty, and focus listeners show each field's clear icon only
 * while that field is focused and holds text. On success the screen returns RESULT_OK to the
 * caller, and a back press with typed text asks for confirmation first.
 */
package com.jd.jalvadex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ihongqiqu.util.TextUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.base.NoActionBarActivity;
import com.jd.jalvadex.utils.DialogUtil;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.Validator;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

import refreshfragment.LoadingDialog;
import util.ToastUtil;
import util.ViewUtil;

public class RegisterActivity extends NoActionBarActivity implements View.OnClickListener {

    /**
     * Launches the screen with request code 333, so the caller's onActivityResult can match this
     * screen by that code; RESULT_OK comes back only after the password is set.
     */
    public static void start(Activity context, String phone) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("phone", phone);
        context.startActivityForResult(intent, 333);
    }

    /**
     * Bound to the main looper, so the delayed hide posted by showError runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    // 错误提示
    @BindView(R.id.error_txt)
    TextView errorTxt;
    @BindView(R.id.back_view)
    ImageView backView;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.pwd_tint)
    TextView pwdTint;

    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.clear_pwd)
    ImageView clearPwd;
    @BindView(R.id.et_pwd_confirm)
    EditText etPwdConfirm;
    @BindView(R.id.clear_pwd_confirm)
    ImageView clearPwdConfirm;

    // 注册按钮
    @BindView(R.id.register_btn)
    TextView registerBtn;
    @BindView(R.id.constom_action_bar)
    RelativeLayout constom_action_bar;

    /**
     * Loaded in initAnimations; their start listeners are what make the error text and password
     * hint visible, so showError and showPwdTint need initAnimations to have run.
     */
    private Animation errorAnim;
    private Animation pwdTintAnim;

    /**
     * The account passed to setLoginPassword in submitRegister.
     */
    private String phone;

    private WJLoginHelper loginHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The phone is the account the password is set for; when the extra is missing or empty the
        // screen shows a toast and asks to finish.
        phone = getIntent().getStringExtra("phone");
        if (TextUtil.isEmpty(phone)) {
            ToastUtil.showToast(getApplicationContext(), "");
            finish();
        }

        // Everything below touches bound views, so it runs only after the base onCreate.
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.themeOrangeColor);
        loginHelper = LoginState.getLoginHelper();
        initActionBar();
        setupDefaults();
        setListeners();
        initAnimations();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_register;
    }

    private void initActionBar() {
        constom_action_bar.setBackgroundColor(getResources().getColor(R.color.themeOrangeColor));
        // Both fields start empty, so this call leaves the register button disabled at first.
        updateRegisterButton();
        barTitle.setText("");
    }

    private void setupDefaults() {
    }

    @Override
    public void onClick(View view) {
        // The register and clear actions are skipped whenever ViewUtil.isFastClick returns true;
        // the back arrow has no such check.
        switch (view.getId()) {
            case R.id.back_view: {
                onBackPressed();
                break;
            }
            case R.id.register_btn: {
                if (!ViewUtil.isFastClick()) {
                    submitRegister();
                }
                break;
            }
            case R.id.clear_pwd: {
                if (!ViewUtil.isFastClick()) {
                    etPwd.getText().clear();
                }
                break;
            }
            case R.id.clear_pwd_confirm: {
                if (!ViewUtil.isFastClick()) {
                    etPwdConfirm.getText().clear();
                }
                break;
            }
        }
    }

    private void setListeners() {
        registerBtn.setOnClickListener(this);
        backView.setOnClickListener(this);
        clearPwd.setOnClickListener(this);
        clearPwdConfirm.setOnClickListener(this);

        // On focus the password hint is animated in and the clear icon appears if the field
        // already has text; on losing focus the icon is hidden.
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showPwdTint();
                    if (!TextUtil.isEmpty(etPwd.getText().toString().trim())) {
                        clearPwd.setVisibility(View.VISIBLE);
                    }
                } else {
                    clearPwd.setVisibility(View.GONE);
                }
            }
        });

        // After every edit the button state is recomputed, the clear icon follows the text, and
        // the cursor is moved to the end. Example: tapping the clear icon empties the field, so
        // the icon goes GONE and the button becomes disabled.
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateRegisterButton();
                String editStr = editable.toString().trim();
                if (!TextUtils.isEmpty(editStr)) {
                    // The icon is shown only for the focused field, so text set while the field is
                    // unfocused does not bring up its icon.
                    if (etPwd.isFocused()) {
                        clearPwd.setVisibility(View.VISIBLE);
                    }
                    etPwd.setSelection(editable.length());
                } else {
                    clearPwd.setVisibility(View.GONE);
                }
            }
        });

        // Same handling as the password field: button state, clear icon visibility and cursor at
        // the end.
        etPwdConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateRegisterButton();
                String editStr = editable.toString().trim();
                if (!TextUtils.isEmpty(editStr)) {
                    if (etPwdConfirm.isFocused()) {
                        clearPwdConfirm.setVisibility(View.VISIBLE);
                    }
                    etPwdConfirm.setSelection(editable.length());
                } else {
                    clearPwdConfirm.setVisibility(View.GONE);
                }
            }
        });

        // Unlike the password field, focusing the confirmation field shows no password hint, only
        // the clear icon when there is text.
        etPwdConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtil.isEmpty(etPwdConfirm.getText().toString().trim())) {
                        clearPwdConfirm.setVisibility(View.VISIBLE);
                    }
                } else {
                    clearPwdConfirm.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 根据输入的密码更新注册按钮状态
     */
    private void updateRegisterButton() {
        // Both values are trimmed, so a field holding only spaces counts as empty. Example:
        // password "abc" with confirmation "  " leaves the button disabled. Whether the two match
        // is checked only in submitRegister.
        String pwd = etPwd.getText().toString().trim();
        String rePwd = etPwdConfirm.getText().toString().trim();

        boolean enable = !TextUtil.isEmpty(pwd);
        enable = !TextUtil.isEmpty(rePwd) && enable;

        registerBtn.setEnabled(enable);
    }

    /**
     * 显示错误提示
     *
     * @param errorMsg
     */
    private void showError(String errorMsg) {
        // The animation's start listener makes the text visible, and 3000 ms later it is set
        // INVISIBLE, which keeps its layout space so the screen does not shift.
        errorTxt.setText(errorMsg);
        errorTxt.startAnimation(errorAnim);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                errorTxt.setVisibility(View.INVISIBLE);
            }
        }, 3000);
    }

    private void showPwdTint() {
        // The animation plays only while the hint is not yet visible; nothing here hides it again,
        // so only the first focus animates it.
        if (pwdTint.getVisibility() != View.VISIBLE) {
            pwdTint.startAnimation(pwdTintAnim);
        }
    }

    private void initAnimations() {
        // The start listener switches the error text to VISIBLE as soon as the slide-in begins.
        errorAnim = AnimationUtils.loadAnimation(this, R.anim.appear_from_top);
        errorAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                errorTxt.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Same pattern for the password hint, which becomes visible when its slide-in starts.
        pwdTintAnim = AnimationUtils.loadAnimation(this, R.anim.pwd_tint_appear_from_bottom);
        pwdTintAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                pwdTint.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Checks run in order (empty password, mismatch, Validator.isValidPassword), and the first
     * failure shows its message and stops. Values are trimmed before comparing, so "abc " and
     * "abc" count as equal and "abc" is what gets sent.
     */
    private void submitRegister() {
        String pwd = etPwd.getText().toString().trim();
        String rePwd = etPwdConfirm.getText().toString().trim();

        if (TextUtil.isEmpty(pwd)) {
            showError("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            return;
        }

        if (!pwd.equals(rePwd)) {
            showError("\u5bc6\u7801\u4e0d\u4e00\u81f4\uff01");
            return;
        }

        if (!Validator.isValidPassword(pwd)) {
            showError("");
            return;
        }

        // The loading dialog opens before the asynchronous call, and each of the three callbacks
        // dismisses it.
        LoadingDialog.show(this);
        loginHelper.setLoginPassword(phone, pwd, new OnCommonCallback() {
            @Override
            public void onSuccess() {
                // An empty intent carries RESULT_OK back to the activity that called start.
                LoadingDialog.dismiss();
                Intent intent = new Intent();
                setResult(android.app.Activity.RESULT_OK, intent);
                ToastUtil.showToast(getApplicationContext(), "");
                finish();
            }

            @Override
            public void onError(String s) {
                // The SDK's error string is shown as a toast, and the screen stays open so the
                // user can retry.
                LoadingDialog.dismiss();
                ToastUtil.showToast(getApplicationContext(), s);
            }

            @Override
            public void onFail(FailResult failResult) {
                // Failures show the message from FailResult in the animated error text instead of
                // a toast.
                LoadingDialog.dismiss();
                String msg = failResult.getMessage();
                if (failResult.getReplyCode() == 1) {
                    showError(msg);
                } else {
                    showError(msg);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 密码不为空时需要弹窗询问
        String pwd = etPwd.getText().toString().trim();
        String rePwd = etPwdConfirm.getText().toString().trim();

        // The dialog is needed when either trimmed field holds text; with both empty the screen
        // closes at once.
        boolean showConfirmDialog = false;
        if (!TextUtil.isEmpty(pwd)) {
            showConfirmDialog = true;
        }
        if (!TextUtil.isEmpty(rePwd)) {
            showConfirmDialog = true;
        }

        if (showConfirmDialog) {
            DialogUtil.showConfirmDialog(this, "", "", "", new DialogUtil.DialogCallback() {
                @Override
                public void confirmClick() {
                    // Calling the base implementation directly skips this override; calling
                    // onBackPressed() here would run the check again and reopen the dialog.
                    RegisterActivity.super.onBackPressed();
                }

                // Cancelling leaves the dialog's choice unused, so the screen and its typed text
                // stay as they were.
                @Override
                public void cancelClick() {

                }
            });
        } else {
            super.onBackPressed();
        }
    }
}
