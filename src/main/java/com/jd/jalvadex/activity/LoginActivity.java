/*
 * Drives the login screen: a typed account and password, with a picture captcha when the login SDK
 * asks for one, or third-party login through WeChat or through the app checked by
 * isJdAppInstalled. All of it runs through the WJLoginHelper taken from LoginState. Each
 * successful SDK login in the shown code ends in loginWithPin. That method runs a risk check, then
 * calls requestSecurityInfo and checkAccessThenLogin, which may consult a whitelist before
 * loginWithUserInfo fetches chat credentials, stores the user info, calls onLoginSuccess and logs
 * into EMClient. Any failure after the SDK accepts the user ends in exitLoginSession, and the
 * screen stays open for a retry. Several fields are shared across these steps: picCodeInfo links
 * the captcha display, refresh and password login; wxLoginInProgress drops duplicate WeChat codes;
 * and two timestamps gate the token broadcast receiver.
 */
package com.jd.jalvadex.activity;

import response.ApiResponse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ihongqiqu.http.AppLogger;
import com.ihongqiqu.session.ChatSession;
import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.ihongqiqu.util.TextUtil;
import com.jd.kv.manager.KvManager;
import com.jd.jalvadex.R;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.RequestCallback;
import com.jd.jalvadex.config.AppConfig;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.event.CountItem;
import com.jd.jalvadex.event.TextItem;
import com.jd.jalvadex.base.BaseApplication;
import com.jd.jalvadex.base.NoActionBarActivity;
import com.hyphenate.easeui.model.LoginUserData;
import com.jd.jalvadex.share.ShareUtils;
import com.jd.jalvadex.utils.InputUtils;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.PrefUtils;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.jalvadex.utils.WxLoginHelper;
import com.jd.web.WebActivity;
import com.jalvadex.login.LoginApply;
import com.jalvadex.shop_detail.web.NewWebActivity;
import com.jalvadex.sql.common.KeyValueUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.CheckAppSignCallback;
import jd.wjlogin_sdk.common.listener.LoginWithTokenCallback;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.common.listener.OnRefreshCheckCodeCallback;
import jd.wjlogin_sdk.common.listener.WXLoginCallback;
import jd.wjlogin_sdk.model.BindResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.model.WXTokenInfo;
import jd.wjlogin_sdk.util.MD5;

import org.greenrobot.eventbus.EventBus;

import refreshfragment.LoadingDialog;
import util.LogUtils;
import util.ToastUtil;
import util.ViewUtil;
import util.track.TrackUtils;

/**
 * 登录界面
 */
public class LoginActivity extends NoActionBarActivity implements View.OnClickListener, WxLoginHelper.LoginCallback {
    /**
     * Views bound by ButterKnife to R.layout.activity_login, the layout that getContentView
     * returns. ButterKnife needs these fields to be non-private, so they stay package-visible.
     */
    @BindView(R.id.back_view)
    ImageView back_view;
    @BindView(R.id.error_txt)
    TextView error_txt;
    @BindView(R.id.lly_auto_code_layout)
    LinearLayout lly_auto_code_layout;
    @BindView(R.id.et_auto_code)
    EditText et_auto_code;
    @BindView(R.id.iv_auto_code)
    ImageView iv_auto_code;
    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.et_user_password)
    EditText et_user_password;
    /**
     * Entry points for the two third-party logins; onClick applies a fast-click guard and an
     * install check before either one starts.
     */
    @BindView(R.id.jd_login_layout)
    LinearLayout jd_login_layout;
    @BindView(R.id.weixin_login_layout)
    LinearLayout weixin_login_layout;
    @BindView(R.id.iv_clear_user_name)
    ImageView iv_clear_user_name;
    @BindView(R.id.forget_pwd)
    TextView forget_pwd;
    @BindView(R.id.register_btn)
    TextView register_btn;
    /**
     * The selected state of this icon records whether the password is currently shown as plain
     * text.
     */
    @BindView(R.id.cb_hide_pass_word)
    ImageView cb_hide_pass_word;
    @BindView(R.id.constom_action_bar)
    RelativeLayout constom_action_bar;
    @BindView(R.id.bar_title)
    TextView bar_title;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    /**
     * Selected means the user agreement is accepted. isInputValid requires it, and initView
     * selects it by default.
     */
    @BindView(R.id.protocol_select)
    TextView protocol_select;
    @BindView(R.id.protocol_detail)
    TextView protocol_detail;
    /**
     * The password login button. Only updateLoginButton changes whether it is enabled.
     */
    @BindView(R.id.tv_bth)
    TextView tv_bth;

    /**
     * Reveals the captcha row. Its listener makes the row visible as the animation starts.
     */
    private Animation autoCodeAnimation;//验证码出现动画
    /**
     * Reveals error_txt when it starts; showError hides the text again later.
     */
    private Animation errorAnimation;
    /**
     * Has no listener. showAutoCodeLayout attaches it to bottom_layout so the area below the
     * captcha row moves with it.
     */
    private Animation loginBtnAnimation;
    /**
     * Created and registered with AppConfig.uin in initWeixinApi; it must exist before
     * loginWithWeixin or isWeixinAvailable runs.
     */
    private IWXAPI wxApi;//微信api
    /**
     * Session helper from LoginState. Its A2 token and pin feed every server call after the SDK
     * login succeeds.
     */
    private WJLoginHelper loginHelper;
    /**
     * A single instance, created in initData and handed to every password login attempt.
     */
    private PasswordLoginCallback loginCallback;
    /**
     * Captcha the SDK returned on a failed login. While it is non-null, the next password login
     * sends the typed answer inside it. Refresh failures with reply codes 17 or 18 clear it.
     */
    private PicDataInfo picCodeInfo;
    /**
     * Token taken from the login broadcast. loginWithThirdToken uses it and clears it on success.
     */
    private String thirdToken;
    private BroadcastReceiver loginReceiver;
    /**
     * Holds the simple class name, set in onCreate and used as the log tag for chat login
     * messages.
     */
    protected String tag;
    /**
     * Runs on the main looper, so showError's delayed hide touches error_txt on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Request code for the verification page opened from PasswordLoginCallback.onFail. When that
     * page returns OK, onActivityResult resumes the login with the typed account.
     */
    private final int requestCode = 3333;
    /**
     * This and resumeTimeMillis are always assigned the same instant together, in onResume and in
     * registerLoginReceiver. The receiver only acts while the two are equal.
     */
    private long receiverTimeMillis;
    private long resumeTimeMillis;
    /**
     * Time of the last WeChat auth request that was actually sent. The value -1 means none has
     * been sent yet, which lets the first tap through the 1000 ms throttle.
     */
    private long lastWeixinRequestTime = -1;


    /**
     * Read from the "type" intent extra, 0 when absent, and posted in a CountItem after a
     * successful login.
     */
    public int loginType;

    /**
     * 是否正在执行微信登录环节
     */
    private boolean wxLoginInProgress = false;
    /**
     * Filled from the user-info response. onLoginSuccess opens InitNameActivity when the nickname
     * is non-empty and this time is null or 0.
     */
    private String nickname;
    private Long lastNickNameTime;
    /**
     * Optional "jump_url" extra, null when absent. postJumpEvent forwards it as a TextItem after
     * login.
     */
    private String jumpUrl;

    /**
     * 白名单验证
     */
    public interface WhitelistCallback {
        /**
         * 是否有访问权限
         * @param isAllow 是否允许访问
         */
        void onCheckResult(boolean isAllow);
    }

    /**
     * Supplies the layout that the base activity inflates.
     */
    @Override
    public int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent extras are read first so that the later init steps and the success path see them.
        jumpUrl = getIntent().getStringExtra("jump_url");
        loginType = getIntent().getIntExtra("type", 0);
        setStatusBarColor(R.color.themeOrangeColor);
        // Runs before any chat login, whose log lines use this tag.
        tag = getClass().getSimpleName();
        TrackUtils.init("", "");
        // Views are configured before initData registers callbacks and before initListener
        // attaches watchers, so the first updateLoginButton reads the fields before any watcher
        // fires.
        initView();
        initData();
        initListener();
        initStartAnimation();
        // Any previous chat session ends as the screen opens, before a new account can log in.
        logoutIm();
    }


    private void logoutIm() {
        try {
            // The true argument asks EMClient to unbind the push token during logout. Any
            // exception is printed and the screen keeps loading.
            EMClient.getInstance().logout(true);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 初始化动画
     */
    private void initStartAnimation() {
        // Only the start callback has work to do; the row stays visible after the animation ends
        // because nothing hides it here.
        autoCodeAnimation = AnimationUtils.loadAnimation(this, R.anim.pic_code_appear_from_top);
        autoCodeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                lly_auto_code_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        errorAnimation = AnimationUtils.loadAnimation(this, R.anim.appear_from_top);
        errorAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                error_txt.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        loginBtnAnimation = AnimationUtils.loadAnimation(this, R.anim.login_btn_appear_from_top);
    }

    private void initListener() {
        // After every edit the login button is re-evaluated and the caret moves to the end. The
        // clear icon appears only while the field is focused and not empty.
        et_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String userName = s.toString();
                updateLoginButton();
                if (!TextUtils.isEmpty(userName)) {
                    if (et_user_name.isFocused()) {
                        iv_clear_user_name.setVisibility(View.VISIBLE);
                    }
                    // Because the caret is forced to the end after each change, an edit in the
                    // middle of the name moves the cursor to the end.
                    et_user_name.setSelection(userName.length());
                } else {
                    iv_clear_user_name.setVisibility(View.GONE);
                }

            }
        });
        // A password edit only re-checks whether the login button may be enabled.
        et_user_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });
        // Only the button refresh and the caret move have an effect here; the empty branches do
        // nothing.
        et_auto_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String userName = s.toString();
                updateLoginButton();
                if (!TextUtil.isEmpty(userName)) {
                    if (et_auto_code.isFocused()) {

                    }
                    et_auto_code.setSelection(userName.length());
                } else {

                }

            }
        });
        // On focus, the clear icon shows for a trimmed name that is not empty; on blur it always
        // hides. A name of only spaces therefore shows the icon while typing, but not after
        // refocusing.
        et_user_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String name = et_user_name.getText().toString().trim();
                    if (!TextUtil.isEmpty(name)) {
                        iv_clear_user_name.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_clear_user_name.setVisibility(View.GONE);
                }
            }

        });
        // This listener has no effect in any branch.
        et_auto_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String name = et_auto_code.getText().toString().trim();
                    if (!TextUtil.isEmpty(name)) {

                    }
                } else {

                }
            }

        });
    }

    /**
     * The helper and the receiver must be ready before any click can start a login, and
     * loginCallback must exist before loginWithPassword runs.
     */
    private void initData() {
        initWeixinApi();
        // Registers this activity as the WxLoginHelper callback, whose onLoginResult passes the
        // WeChat code on to loginWithWxCode. onDestroy unregisters it.
        WxLoginHelper.register(this, this);
        loginHelper = LoginState.getLoginHelper();
        registerLoginReceiver();
        loginCallback = new PasswordLoginCallback();
    }

    private void initWeixinApi() {
        // Creates the API with signature checking and registers the app id, which must happen
        // before sendReq is used.
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.uin, true);
        wxApi.registerApp(AppConfig.uin);
    }

    private void initView() {
        // The agreement starts accepted, so early on the button depends only on the text fields.
        protocol_select.setSelected(true);
        constom_action_bar.setBackgroundColor(getResources().getColor(R.color.themeOrangeColor));
        bar_title.setText("");
        // Run once at startup so the button reflects the fields and the agreement before any
        // watcher exists.
        this.updateLoginButton();
        protocol_detail.setOnClickListener(this);
        iv_clear_user_name.setOnClickListener(this);
        weixin_login_layout.setOnClickListener(this);
        register_btn.setOnClickListener(this);
        forget_pwd.setOnClickListener(this);
        cb_hide_pass_word.setOnClickListener(this);
        protocol_select.setOnClickListener(this);
        jd_login_layout.setOnClickListener(this);
        back_view.setOnClickListener(this);
        iv_auto_code.setOnClickListener(this);
        tv_bth.setOnClickListener(this);
    }

    /**
     * Routes taps from every view that initView wired to this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                // The keyboard is hidden first, then the back path runs. That path may exit the
                // whole app; see onBackPressed.
                InputUtils.hideKeyboard(mContext);
                this.onBackPressed();
                break;
            case R.id.protocol_select:
                // Toggling the agreement changes one input of isInputValid, so the button is
                // recomputed at once.
                protocol_select.setSelected(!protocol_select.isSelected());
                this.updateLoginButton();
                break;
            case R.id.protocol_detail: {
                // The agreement page URL joins the configured mobile host and path, then
                // normalizeUrl adjusts it before WebActivity opens it.
                WebActivity.start(this, UrlUtils.normalizeUrl(UrlConfig.jalvadexMobileHost + UrlConfig.userAgreementPage), "Example用户协议", false, false);
                break;
            }
            case R.id.iv_clear_user_name: {
                // Clearing the text fires the name watcher, which hides the clear icon and
                // disables the login button.
                et_user_name.getText().clear();
                break;
            }
            case R.id.iv_auto_code: {
                refreshAuthCode();
                break;
            }
            case R.id.cb_hide_pass_word: {
                // Unselected means the password is masked, so a tap reveals it; a tap in the
                // selected state masks it again. The caret is moved to the trimmed length, so with
                // "ab  " it lands after "ab".
                if (!cb_hide_pass_word.isSelected()) {
                    et_user_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_user_password.setSelection(et_user_password.getText().toString()
                            .trim().length());
                    cb_hide_pass_word.setSelected(true);
                } else {
                    et_user_password.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    et_user_password.setSelection(et_user_password.getText().toString()
                            .trim().length());
                    cb_hide_pass_word.setSelected(false);
                }
                break;
            }
            case R.id.tv_bth: {
                // Reached only while tv_bth is enabled, which means isInputValid last returned
                // true.
                loginWithPassword();
                break;
            }
            case R.id.register_btn: {
                CheckPhoneActivity.start(this);
                break;
            }
            case R.id.forget_pwd: {
                openForgetPassword();
                break;
            }
            case R.id.weixin_login_layout: {
                // Repeated fast taps return at once, so only one WeChat request starts.
                // loginWithWeixin adds its own 1000 ms throttle.
                if (ViewUtil.isFastClick()) {
                    return;
                }
                if (ShareUtils.isWechatInstalled(this)) {
                    loginWithWeixin();
                } else {
                    ToastUtil.showToast(this, "没有安装微信客户端");
                }
                break;
            }
            case R.id.jd_login_layout: {
                if (ViewUtil.isFastClick()) {
                    return;
                }
                // The install check here is made through ShareUtils; loginWithJd then repeats it
                // through the SDK and also checks API support.
                if (ShareUtils.isJingdongInstalled(this)) {
                    loginWithJd();
                } else {
                    ToastUtil.showToast(this, "没有安装京东客户端");
                }
                break;
            }
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both timestamps get the same value, so the receiver's equality check passes after each
        // resume.
        receiverTimeMillis = resumeTimeMillis = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes registerLoginReceiver and the WxLoginHelper registration so neither can call back
        // into a destroyed activity.
        unregisterReceiver(loginReceiver);
        loginReceiver = null;
        WxLoginHelper.unregister(this);
    }

    /**
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 222 results carry the phone number in "telephone", and that number becomes the pin
        // for the risk check. A result without that extra is ignored.
        if (requestCode == 222 && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("telephone")) {
                String telephone = data.getStringExtra("telephone");
                loginWithPin(telephone);
            }
        } else if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            loginWithPin(et_user_name.getText().toString().trim());
        }
    }

    /**
     * 密码登陆回调
     */
    class PasswordLoginCallback implements OnLoginCallback {

        /**
         * The SDK accepted the password, and the trimmed account the user typed becomes the pin
         * for the risk check.
         */
        @Override
        public void onSuccess() {
            String account = et_user_name.getText().toString().trim();
            loginWithPin(account);
        }

        /**
         * On failure the loading dialog closes. If the SDK sent a captcha, it is stored and shown,
         * and its bytes are decoded into iv_auto_code. Any exception, such as a null picture array
         * at bytes.length, is caught and printed.
         */
        @Override
        public void onFail(FailResult failResult, PicDataInfo arg1) {
            LoadingDialog.dismiss();
            try {
                String showMsg = failResult.getMessage();
                picCodeInfo = arg1;
                if (picCodeInfo != null) {
                    // The row becomes visible before updateLoginButton runs, so isInputValid now
                    // requires a captcha answer and the button stays disabled until one is typed.
                    showAutoCodeLayout();
                    updateLoginButton();
                    byte[] bytes = picCodeInfo.getsPicData();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    iv_auto_code.setImageBitmap(bitmap);
                }

                if (failResult.getReplyCode() == 8) {
                    showError(showMsg);
                } else {
                    showError(showMsg);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }


        /**
         * Only the raw SDK message is shown, in a toast.
         */
        @Override
        public void onError(String arg0) {
            LoadingDialog.dismiss();
            Toast.makeText(LoginActivity.this, arg0, Toast.LENGTH_SHORT).show();
        }

        /**
         * When both results are present, the SDK wants extra verification. A page opens with the
         * jump token, the app id and a return URL, and its result comes back to onActivityResult
         * under requestCode. Otherwise this follows the same captcha and error path as the
         * two-argument onFail.
         */
        @Override
        public void onFail(FailResult failResult, JumpResult jumpResult, PicDataInfo picInfo) {
            LoadingDialog.dismiss();
            try {
                if (failResult != null && jumpResult != null) {
                    String url = jumpResult.getUrl();
                    String token = jumpResult.getToken();
                    // This local jumpUrl shadows the field of the same name, so the field
                    // forwarded after login stays unchanged.
                    String jumpUrl = url + "?token=" + token + "&appid=" + AppConfig.loginType + "&returnurl=" + "http://wjlogina";
                    NewWebActivity.launch(LoginActivity.this, jumpUrl, "", false, requestCode);
                } else {
                    String showMsg = failResult.getMessage();
                    picCodeInfo = picInfo;
                    if (picCodeInfo != null) {
                        showAutoCodeLayout();
                        updateLoginButton();
                        byte[] bytes = picCodeInfo.getsPicData();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        iv_auto_code.setImageBitmap(bitmap);
                    }
                    showError(showMsg);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

        }
    }


    /**
     * The animation's start listener makes the text visible, and a runnable posted 3000 ms later
     * hides it. Each call posts its own runnable, so with errors at 0 s and 2 s, the second one is
     * hidden at 3 s.
     */
    private void showError(String showMsg) {
        error_txt.setText(showMsg);
        error_txt.startAnimation(errorAnimation);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                error_txt.setVisibility(View.INVISIBLE);
            }
        }, 3000);
    }


    /**
     * 密码登陆
     */
    private void loginWithPassword() {
        // The password is trimmed and then hashed with MD5.encrypt32 before it reaches the SDK, so
        // leading and trailing spaces are never part of the password sent.
        String account = et_user_name.getText().toString().trim();
        String password = MD5.encrypt32(et_user_password.getText().toString().trim());
        // An answer is attached only while a captcha is pending; otherwise picCodeInfo stays null
        // for the call.
        if (picCodeInfo != null) {
            String autoCode = et_auto_code.getText().toString().trim();
            picCodeInfo.setAuthCode(autoCode);
        }

        // The dialog stays up until a failure callback, onLoginSuccess or exitLoginSession
        // dismisses it.
        LoadingDialog.show(this);
        loginHelper.JDLoginWithPassword(account, password, picCodeInfo, true, loginCallback);
    }

    /**
     * 京东登陆
     */
    private void loginWithJd() {
        // Three outcomes: the app is missing, it is too old for the SDK API, or its signature
        // check is started through the given deep link.
        if (!WJLoginHelper.isJdAppInstalled(getApplicationContext())) {
            ToastUtil.showToast(getApplicationContext(), "您没有安装京东商城APP");
        } else if (!WJLoginHelper.isJdAppSupportAPI(getApplicationContext())) {
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
        } else {
            //唤醒京东app检验签名
            loginHelper.checkAppSign("jdLogin.openApp.jdMobile://virtual?action=thirdPartyLogin", new CheckAppSignCallback() {
                // Nothing follows here on success; in this class a third-party token is only
                // picked up by loginReceiver.
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFail(FailResult failResult) {
                    Toast.makeText(LoginActivity.this, failResult.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(String message) {
                    Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 微信登陆
     **/
    private void loginWithWeixin() {
        // The request is sent only if none was sent before or more than 1000 ms have passed. With
        // taps at 0 ms, 800 ms and 1200 ms, only the first and third are sent.
        long currentTime = System.currentTimeMillis();
        if (lastWeixinRequestTime < 0 || currentTime - lastWeixinRequestTime > 1000) {
            if (isWeixinAvailable()) {

                // Asks WeChat for authorization with the user-info scope and a fixed state; the
                // resulting code returns through onLoginResult.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "jdlogin";
                wxApi.sendReq(req);

                // Only sent requests update the timestamp, so a tap refused by isWeixinAvailable
                // does not start the throttle.
                lastWeixinRequestTime = currentTime;
            } else {
                ToastUtil.showToast(getApplicationContext(), "");
            }
        }
    }

    /**
     * Exchanges thirdToken for an SDK session. On success the token is cleared and the SDK's pin
     * goes to the risk check. On failure the dialog closes and the SDK message is toasted.
     */
    private void loginWithThirdToken() {
        LoadingDialog.show(mContext);
        loginHelper.loginWithToken(thirdToken, new LoginWithTokenCallback() {

            @Override
            public void onSuccess() {
                LogUtils.log("oneKeyLoginv", "授权登录成功");
                thirdToken = null;
                loginWithPin(loginHelper.getPin());
            }

            @Override
            public void onFail(FailResult failResult) {
                LoadingDialog.dismiss();
                LogUtils.log("oneClickLogin", "" + failResult.getMessage());
                Toast.makeText(LoginActivity.this, "" + failResult.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String error) {
                LoadingDialog.dismiss();
                LogUtils.log("oneKeyLogin", "");
                Toast.makeText(LoginActivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 微信登陆
     */
    private void loginWithWxCode(String code) {
        // Drops a second code while a WeChat exchange is pending; every callback below resets the
        // flag.
        if (!wxLoginInProgress) {
            wxLoginInProgress = true;
            LoadingDialog.show(mContext);
            // The helper is fetched again from LoginState before use.
            loginHelper = LoginState.getLoginHelper();
            WXTokenInfo info = new WXTokenInfo();
            info.setCode(code);
            loginHelper.wxLogin(info, new WXLoginCallback() {
                @Override
                public void onSuccess() {
                    wxLoginInProgress = false;
                    // The dialog is left up here; loginWithPin's failure paths or onLoginSuccess
                    // will dismiss it.
                    loginWithPin(loginHelper.getPin());
                }

                @Override
                public void onFail(FailResult failResult, BindResult bindResult) {
                    LoadingDialog.dismiss();
                    String errMsg = failResult.getMessage();
                    int replyCode = failResult.getReplyCode();
                    // Reply codes 35 and 37 that come with a BindResult mean the WeChat account
                    // must be bound, so the bind page opens with its token. Any other failure only
                    // clears the flag and closes the dialog.
                    if ((replyCode == 35 || replyCode == 37) && bindResult != null) {//绑定微信
                        String bindUrl = bindResult.getUrl();
                        String token = bindResult.getToken();
                        wxLoginInProgress = false;
                        openCallbackUrl(bindUrl, token);
                    } else {
                        wxLoginInProgress = false;
                    }
                }

                @Override
                public void onError(String arg0) {
                    LoadingDialog.dismiss();
                    Toast.makeText(LoginActivity.this, arg0, Toast.LENGTH_SHORT).show();
                    wxLoginInProgress = false;
                }
            });
        }
    }

    /**
     * When the whitelist preference is on, the server decides: allowed goes on to
     * loginWithUserInfo, and denied shows a toast on the UI thread and ends the SDK session. When
     * the preference is off, the check is skipped.
     */
    private void checkAccessThenLogin() {
        if (PrefUtils.getStartWhiteList(mContext)) {
            checkWhitelist(
                    new WhitelistCallback() {
                        @Override
                        public void onCheckResult(boolean allow) {
                            if (allow) {
                                loginWithUserInfo();
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(mContext, "抱歉...APP内测阶段，您当前的账户没有访问权限");
                                    }
                                });
                                exitLoginSession();
                            }
                        }
                    }
            );
        } else {
            loginWithUserInfo();
        }
    }

    /**
     * 获取用户信息
     */
    private void loginWithUserInfo() {
        // The A2 session token from the SDK authorizes the gateway call as a header.
        final String a2Token = loginHelper.getA2();
        Map<String, String> params = new HashMap<>();
        HttpRequest request = new HttpRequest();
        // A POST to the gateway's chat registration path with no parameters; its response carries
        // the chat credentials and profile.
        request.url(UrlConfig.bizGatewayUrl + "im/regist")
                .params(params)
                .header("", a2Token)
                .headers((Map) null)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String responseString) {

                        try {
                            // The anonymous TypeToken keeps the generic type, so Gson fills data
                            // as LoginUserData rather than a map.
                            ApiResponse<LoginUserData> response = new Gson().fromJson(responseString, new TypeToken<ApiResponse<LoginUserData>>() {
                            }.getType());
                            // A missing body or missing data counts as failure and ends the SDK
                            // session.
                            if (response == null || response.data == null) {
                                exitLoginSession();
                                return;
                            }

                            if (response.data.imPasswd == null || response.data.uin == null) {
                                return;
                            }
                            // Concatenating with an empty string turns both values into strings
                            // for the EMClient login.
                            final String uin = "" + response.data.uin;
                            final String pwd = "" + response.data.imPasswd;
                            nickname = response.data.nickname;
                            lastNickNameTime = response.data.lastNickNameTime;
                            // The whole profile is stored as JSON under the "userInfor" key for
                            // later reads.
                            String userInfo = new Gson().toJson(response.data);
                            KeyValueUtil.insertOrUpdate("userInfor", userInfo);
                            // The success steps, including finish, run before the chat login
                            // starts; loginIm then completes on its own callbacks.
                            onLoginSuccess();

                            loginIm(uin, pwd);

                        } catch (Exception e) {
                            // A parse error or any other exception in this handler ends the SDK
                            // session.
                            exitLoginSession();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int httpCode, String responseString, Throwable error) {
                        // Any transport or HTTP error ends the SDK session.
                        exitLoginSession();
                    }
                })
                .method("post")
                .execute();

    }

    /**
     * Runs once the profile is stored. It closes the dialog, sends the A2 token to AppLogger and
     * the pin to tracking, resets the chat session, binds push, posts the jump and count events,
     * and starts the account status check. It may open InitNameActivity, for example when the
     * nickname is "abc" and lastNickNameTime is 0, and then finishes this screen.
     */
    private void onLoginSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(LoginActivity.this, "");
            }
        });
        LoadingDialog.dismiss();
        String a2Token = loginHelper.getA2();
        TrackUtils.setPin(loginHelper.getPin());
        AppLogger.update("", a2Token);
        ChatSession.reset();
        LoginState.bindPush();
        postJumpEvent();
        EventBus.getDefault().post(new CountItem(loginType));
        checkAccountStatus();
        // A null or zero lastNickNameTime counts as no recorded nickname time, so the naming
        // screen opens only in that case and only when a nickname is present.
        if (!TextUtil.isEmpty(nickname) && (lastNickNameTime == null || lastNickNameTime == 0)) {
            InitNameActivity.start(mContext, nickname);
        }
        finish();
    }

    /**
     * Closes the dialog and logs out of the SDK, ignoring the outcome of the logout; the screen
     * stays open so the user can try again.
     */
    private void exitLoginSession() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(mContext, "");
            }
        });
        LoadingDialog.dismiss();
        loginHelper.exitLogin(new OnCommonCallback() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(FailResult failResult) {
            }

            @Override
            public void onError(String arg0) {
            }
        });
    }

    /**
     * Posts only when a jump_url extra was present and not empty.
     */
    private void postJumpEvent() {
        if (!TextUtil.isEmpty(jumpUrl)) {
            EventBus.getDefault().post(new TextItem(jumpUrl));
        }
    }


    /**
     * 白名单验证
     *
     * @param callback {@link WhitelistCallback}
     */
    private void checkWhitelist(final WhitelistCallback callback) {
        // The whitelist query carries the same A2 header as the user-info call.
        String a2Token = loginHelper.getA2();
        Map<String, String> params = new HashMap<>();
        HttpRequest request = new HttpRequest();
        request.url("appVersion/loginWhilteList")
                .params(params)
                .header("", a2Token)
                .headers((Map) null)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String responseString) {

                        try {
                            ApiResponse response = new Gson().fromJson(responseString, new TypeToken<ApiResponse>() {
                            }.getType());
                            if (response == null) {
                                return;
                            }
                            // Response code 0 means allowed; any other code means denied.
                            if (response.code == 0) {
                                if (callback != null) {
                                    callback.onCheckResult(true);
                                }
                            } else {
                                callback.onCheckResult(false);
                            }
                        } catch (Exception e) {
                            // A parse failure counts as denied.
                            ThrowableExtension.printStackTrace(e);
                            callback.onCheckResult(false);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int httpCode, String responseString, Throwable error) {
                        // A network or HTTP error also counts as denied, so the session ends.
                        callback.onCheckResult(false);
                    }
                })
                .method("post")
                .execute();
    }

    /**
     * Logs the derived uin and password into EMClient. On success all groups and conversations are
     * loaded. Progress and errors are only logged, since the screen may already be finishing by
     * then.
     */
    private void loginIm(final String uin, final String pwd) {
        try {
            EMClient.getInstance().login(uin,
                    pwd, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.e(tag, "login: onSuccess");
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                            Log.d(tag, "login: onProgress");
                        }

                        @Override
                        public void onError(final int code, final String message) {
                            Log.d(tag, "login: onError: " + code);
                        }
                    });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 回调链接
     */
    private void openCallbackUrl(String bindUrl, String token) {
        // The app id is formatted with %s as a decimal number. The positional specifiers place the
        // bind URL, the app id and the token in that order, followed by a fixed success callback.
        short dwAppID = LoginState.getClientInfo().getDwAppID();
        String url = String.format("%1$s?appid=%2$s&token=%3$s&succcb=openmyapp.care://myhost", bindUrl, dwAppID, token);
        WebActivity.start(this, url, "", false, false);
    }


    /**
     * 刷新验证码
     */
    private void refreshAuthCode() {
        try {
            // Only a pending captcha can be refreshed, so a tap when none was issued does nothing.
            if (picCodeInfo != null) {
                picCodeInfo.setAuthCode("0");
                loginHelper.refreshImageCode(picCodeInfo, new OnRefreshCheckCodeCallback() {

                    @Override
                    public void onSuccess(PicDataInfo pictureBean) {
                        // The new captcha replaces the old one, and its image is decoded and
                        // shown.
                        picCodeInfo = pictureBean;
                        if (picCodeInfo != null) {

                            byte[] bytes = picCodeInfo.getsPicData();
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            iv_auto_code.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onFail(FailResult failResult) {

                        int replyCode = failResult.getReplyCode();
                        // Reply codes 17 and 18 both drop the captcha and hide its row, and every
                        // failure shows its message. Hiding the row does not itself refresh
                        // tv_bth; the button updates on the next text change or agreement toggle.
                        if (replyCode == 17) {
                            picCodeInfo = null;
                            lly_auto_code_layout.setVisibility(View.GONE);
                        }
                        if (replyCode == 18) {
                            picCodeInfo = null;
                            lly_auto_code_layout.setVisibility(View.GONE);
                        }
                        showError(failResult.getMessage());
                    }

                    @Override
                    public void onError(String arg0) {
                        Toast.makeText(LoginActivity.this, arg0, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
        }
    }


    /**
     * Returns true only for a non-empty trimmed account, a non-empty trimmed password and an
     * accepted agreement. While the captcha row is visible, a non-empty answer is also needed. For
     * example, account "a", password "p" and an accepted agreement give true, but the same inputs
     * with a visible row and an empty answer give false.
     */
    private boolean isInputValid() {
        boolean canLogin = false;

        String account = et_user_name.getText().toString().trim();
        if (account != null && !account.equals("")) {
            String password = et_user_password.getText().toString().trim();
            if (password != null && !password.equals("") && protocol_select.isSelected()) {
                canLogin = true;
                if (lly_auto_code_layout.getVisibility() == View.VISIBLE) {
                    String autoCode = et_auto_code.getText().toString().trim();
                    if (autoCode == null || autoCode.equals("")) {
                        canLogin = false;
                    }
                }
            }
        }

        return canLogin;

    }

    /**
     * 更新登陆按钮
     */
    private void updateLoginButton() {
        // Called from every text watcher, from the agreement toggle and after a captcha appears,
        // so tv_bth always follows isInputValid at those points.
        boolean canLogin = this.isInputValid();
        tv_bth.setEnabled(canLogin);
    }

    /**
     * 微信是否可用
     */
    private boolean isWeixinAvailable() {
        // Both the install check and a positive supported API level are required before an auth
        // request is sent.
        return wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() > 0;
    }

    /**
     * Starts an account status request; its result is cast to ApiResponse and passed to an empty
     * handler, so login goes on regardless.
     */
    private void checkAccountStatus() {
        DataRepository.getInstance().getActiveStatus(mContext, false, new RequestCallback() {
            @Override
            public void requestCallBack(boolean success, Object data, String error) {
                ApiResponse response = (ApiResponse) data;
                handleResult(success, response, error);
            }

            public void handleResult(boolean success, ApiResponse<Object> response, String error) {

            }

        });
    }

    /**
     * The code goes to loginWithWxCode whatever errorMsg says; the in-progress flag there drops
     * repeated codes.
     */
    @Override
    public void onLoginResult(String code, String errorMsg) {
        loginWithWxCode(code);
    }

    /**
     * Visibility is set at once so isInputValid sees the row right away. The animations are only
     * attached to the two views here.
     */
    private void showAutoCodeLayout() {
        lly_auto_code_layout.setVisibility(View.VISIBLE);
        lly_auto_code_layout.setAnimation(autoCodeAnimation);
        bottom_layout.setAnimation(this.loginBtnAnimation);
    }

    private void registerLoginReceiver() {
        // Creates and registers the receiver only once per activity, and onDestroy clears the
        // field.
        if (loginReceiver == null) {
            loginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Broadcasts are ignored unless the two timestamps match.
                    if (receiverTimeMillis != resumeTimeMillis) {
                        return;
                    }
                    // A non-empty "thirdToken" extra starts the token login; an empty or missing
                    // one only shows a toast.
                    thirdToken = intent.getStringExtra("thirdToken");
                    if (!TextUtils.isEmpty(thirdToken)) {
                        loginWithThirdToken();
                    } else {
                        Toast.makeText(LoginActivity.this, "", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.jd.wjloginclient.jdloginreceiver");
            // Equal timestamps at registration let the first broadcast through even before
            // onResume runs.
            receiverTimeMillis = resumeTimeMillis = System.currentTimeMillis();
            //只接收持有本应用签名权限的发送方，其他应用不能借此登录
            registerReceiver(loginReceiver, intentFilter, getPackageName() + ".permission.LOGIN", null);
        }
    }


    /**
     * Runs the risk check for this pin with the SDK's A2 token. Every successful SDK login comes
     * here, including codes 222 and 3333 in onActivityResult.
     */
    private void loginWithPin(final String pin){
        DataRepository.getInstance().riskApply(this, false, loginHelper.getA2(), pin, new RequestCallback() {
            @Override
            public void requestCallBack(boolean success, Object data, String error) {
                ApiResponse<LoginApply> response = (ApiResponse<LoginApply>) data;
                handleResult(success, response, error);
            }

            public void handleResult(boolean success, ApiResponse<LoginApply> response, String error) {
                if (success && response != null) {
                    if (response.code == 0 && response.data != null &&
                            (response.data.code.equals("") || response.data.code.equals("") || response.data.code.equals("")
                                    || response.data.code.equals(""))){
                        // The security id must be stored before requestSecurityInfo, which reads
                        // it back from KvManager.
                        KvManager.getInstance().put("security_id", response.data.securityId);

                        requestSecurityInfo();
                        checkAccessThenLogin();
                    }else{
                        // The server answered but did not pass the check. The tip, or a fallback,
                        // is toasted, the security id is stored, or "" when there is no data, and
                        // the failure is reported with its description.
                        LoadingDialog.dismiss();
                        ToastUtil.showToast(getApplicationContext(),
                                TextUtil.isEmpty(response.tip) ? "" : response.tip);
                        KvManager.getInstance().put("security_id", null == response.data ? "" : response.data.securityId);
                        riskFailure(null == response.data? "" : response.data.description);
                    }
                }else{
                    // The transport or request failed, so the given error is toasted and the
                    // failure is reported with whatever description came back, or "".
                    LoadingDialog.dismiss();
                    ToastUtil.showToast(getApplicationContext(), error);
                    String reason = response != null && null != response.data ? response.data.description : "";
                    riskFailure(reason);
                }
            }
        });

    }

    /**
     * Reports the passed check with the stored security id, the pin and the A2 token; the reply is
     * not used.
     */
    private void requestSecurityInfo(){
        DataRepository.getInstance().riskSuccess(this, false,
                KvManager.getInstance().get("security_id"), loginHelper.getPin(), loginHelper.getA2(), new
                        RequestCallback() {
            @Override
            public void requestCallBack(boolean success, Object data, String error) {
                ApiResponse<LoginApply> response = (ApiResponse<LoginApply>) data;
                handleResult(success, response, error);
            }

            public void handleResult(boolean success, ApiResponse<LoginApply> response, String error) {

            }
        });
    }


    /**
     * Reports the failure reason with the stored security id. exitLoginSession runs right away
     * without waiting for the report's reply.
     */
    private void riskFailure(String reason){
        DataRepository.getInstance().riskFailure(this, false,
                KvManager.getInstance().get("security_id"), reason, loginHelper.getA2(), new
                        RequestCallback() {
            @Override
            public void requestCallBack(boolean success, Object data, String error) {
                ApiResponse<LoginApply> response = (ApiResponse<LoginApply>) data;
                handleResult(success, response, error);
            }

            public void handleResult(boolean success, ApiResponse<LoginApply> response, String error) {

            }
        });
        exitLoginSession();
    }

    private void openForgetPassword() {
        // The find-password page gets the app id from AppConfig.loginType, a hidden-title flag of
        // 0 and a return scheme, placed by position.
        String url = String.format("https://plogin.m.jd.com/cgi-bin/m/mfindpwd?appid=%1$s&show_title=%2$s&returnurl=%3$s",
                AppConfig.loginType, "0", "myRegist.example://communication");
        WebActivity.start(this, url, "", false, false);
    }

    @Override
    public void onBackPressed() {
        // With the whitelist preference on, back exits the whole app through BaseApplication
        // instead of closing only this screen; back_view also goes through this path.
        if (PrefUtils.getStartWhiteList(mContext)) {
            ((BaseApplication) getApplication()).exitApp();
        } else {
            super.onBackPressed();
        }
    }
}
