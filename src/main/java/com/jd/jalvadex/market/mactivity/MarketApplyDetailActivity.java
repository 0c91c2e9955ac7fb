/*
 * Screen for applying to run a market: it loads the market's details and the user's verification
 * status, collects a name, a gender, a phone number and, for geographic markets, a located
 * address, then posts the application. onCreate binds views, registers with EventBus, shows a
 * loading dialog and queries the market. onResume queries the auth status each time the screen
 * comes back, so verification finished on the web or face pages shows up here. The async callbacks
 * fill marketDetail, userInfo, userLocation and phoneEntered, which checkCanSubmit and submitApply
 * then read. The phone number arrives through onActivityResult, and face verification arrives as a
 * CeritfySucEvent that is checked with the server in onEvent.
 */
package com.jd.jalvadex.market.mactivity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ihongqiqu.http.AppLogger;
import com.jd.jalvadex.R;
import com.jd.jalvadex.certify.CertifyRepository;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.market.bean.MarketApplyDetail;
import com.jd.jalvadex.market.bean.UserInfoMO;
import com.jd.jalvadex.model.AdviceTypeInfo;
import com.jd.jalvadex.repository.AdLoadCallback;
import com.jd.jalvadex.utils.DialogUtil;
import com.jd.jalvadex.utils.LBSUtil;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.MaxLengthFilter;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.web.WebActivity;
import com.jalvadex.common.BaseResult;
import com.jalvadex.common.ShieldInfo;
import com.jalvadex.shop_detail.dialog.AdviceTypeDialog;
import com.jalvadex.shop_detail.network.SubNetWorkApi;
import com.jalvadex.shop_detail.utils.GsonUtil;
import com.jalvadex.shop_detail.utils.RxViewUtils;
import com.jalvadex.shop_detail.views.SoftKeyBoardListener;

import face.CertifyFaceActivity;
import face.bean.CeritfySucEvent;
import face.bean.CertifyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import api.ApiCallback;
import refreshfragment.LoadingDialog;
import util.ChannelUtil;
import util.DeviceIdUtil;
import util.LocationUtil;
import util.ToastUtil;
import util.track.TrackUtils;

public class MarketApplyDetailActivity extends CommonActivity {

    /**
     * Puts the id under the "marketId" key, which initViews reads back, so the two keys must
     * match.
     */
    public static void start(Context context, String marketId) {
        Intent intent = new Intent(context, MarketApplyDetailActivity.class);
        intent.putExtra("marketId", marketId);
        context.startActivity(intent);
    }

    @BindView(R.id.swipelayout)
    SwipeRefreshLayout swipelayout;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_type1)
    TextView textType1;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.text_location)
    TextView textLocation;
    @BindView(R.id.tv_type2)
    TextView tvType2;
    @BindView(R.id.text_type2)
    TextView textType2;
    @BindView(R.id.iv_realname)
    ImageView ivRealname;
    @BindView(R.id.text_real_name)
    TextView textRealName;
    @BindView(R.id.ll_realname)
    LinearLayout llRealname;
    @BindView(R.id.view_realName)
    View viewRealName;
    @BindView(R.id.iv_realperson)
    ImageView ivRealperson;
    @BindView(R.id.text_real_person)
    TextView textRealPerson;
    @BindView(R.id.ll_real_person)
    LinearLayout llRealPerson;
    @BindView(R.id.view_realPerson)
    View viewRealPerson;
    @BindView(R.id.iv_white_credit)
    ImageView ivWhiteCredit;
    @BindView(R.id.text_white_credit)
    TextView textWhiteCredit;
    @BindView(R.id.ll_white_credit)
    LinearLayout llWhiteCredit;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.text_user_name)
    EditText textUserName;
    @BindView(R.id.text_gender)
    TextView textGender;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Read from the launching intent and sent both with the market query and with the application.
     */
    private String marketId;
    /**
     * Stays null until checkAuthUser succeeds and parses; while it is null the verification clicks
     * and checkCanSubmit do nothing, and submitApply shows a toast.
     */
    UserInfoMO userInfo;
    /**
     * Holds the first address from the last successful location lookup; empty blocks submission
     * for type 1 markets, and showLocationSettingsDialog resets it to empty.
     */
    private String userLocation = "";
    private MarketApplyDetail marketDetail;
    private ArrayList<AdviceTypeInfo> adviceTypes = new ArrayList<>();
    /**
     * Id of the chosen gender option (0, 1 or 2), sent as "sex"; 2 is both the default and the id
     * of the "取消" option, so cancelling restores the initial value.
     */
    private int gender = 2;
    private String genderText = "未知";
    /**
     * Set only when the phone page returns a number; text shown in textPhone alone does not count.
     */
    private boolean phoneEntered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_apply_detail);
        ButterKnife.bind(this);
        // Registration lasts until onDestroy, so onEvent receives certification events for the
        // whole life of the screen.
        EventBus.getDefault().register(this);
        // Both the market-info and the auth callbacks dismiss this dialog on success and on
        // failure, so whichever finishes first closes it.
        LoadingDialog.show(this);
        initViews();
        loadMarketInfo();
        TrackUtils.trackPage("262", "申请集市主页");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on every return to the screen, which refreshes the badges
        // after the user visits the web or face verification pages.
        loadAuthInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        // marketId must be set before onCreate calls loadMarketInfo, which is why initViews runs
        // first.
        marketId = getIntent().getStringExtra("marketId");
        // 下拉刷新
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats only the market query; auth status is reloaded only in
                // onResume.
                loadMarketInfo();
            }
        });

        // 初始化姓名填写
        textUserName.setFilters(new InputFilter[]{new MaxLengthFilter(this, null, 11)});
        // Re-runs the submit check whenever the name has non-blank text; blank text skips the
        // check, and checkCanSubmit only ever turns the button on.
        textUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    checkCanSubmit();
                }
            }
        });
        // Hides the submit button while the soft keyboard is open and shows it again when the
        // keyboard closes.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                btnSubmit.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                btnSubmit.setVisibility(View.VISIBLE);
            }
        });

        // submitApply repeats every check and shows a toast for the first one that fails, rather
        // than relying on the button's enabled state.
        RxViewUtils.click(btnSubmit, new RxViewUtils.OnClickCallBack() {
            @Override
            public void onCall() {
                submitApply();
            }
        });
    }

    private void loadMarketInfo() {
        // GET request whose only parameter is marketId; the string response is parsed into
        // MarketApplyDetail.
        String url = UrlConfig.MARKET_GATEWAY_URL + "marketApply/queryMarketInfoForApply";
        Map<String, String> params = new HashMap<>(2);
        params.put("marketId", marketId);
        SubNetWorkApi.getInstance().startGetRequest(this, null, url, params, new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleMarketInfo((String) obj);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Stops both progress indicators and leaves any earlier marketDetail in place.
                swipelayout.setRefreshing(false);
                LoadingDialog.dismiss();
            }

            public void handleMarketInfo(String obj) {
                swipelayout.setRefreshing(false);
                LoadingDialog.dismiss();
                // Each successful response replaces marketDetail; when the parse yields null, no
                // field on screen is touched.
                marketDetail = GsonUtil.getInstance().convertString2Bean(obj, MarketApplyDetail.class);
                if (marketDetail != null) {
                    textName.setText(marketDetail.marketName);

                    // Type 1 shows the location rows and the life-circle name, then starts
                    // locating; type 2 shows the interest class; any other type shows only the
                    // market name and type rows left unchanged.
                    if(marketDetail.marketType == 1) { // 地理集市
                        tvLocation.setVisibility(View.VISIBLE);
                        textLocation.setVisibility(View.VISIBLE);
                        textType1.setText("地理集市");
                        tvType2.setText("生活圈分类");
                        textType2.setText(marketDetail.liftCirleName);
                        requestLocation(false);
                    } else if(marketDetail.marketType == 2) { // 兴趣集市
                        textType1.setText("兴趣集市");
                        tvType2.setText("兴趣分类");
                        textType2.setText(marketDetail.className);
                    }
                }
            }
        });
    }

    /**
     * Asks for coarse and fine location permission, then picks a branch. If location services are
     * off, the settings dialog opens only when the flag is false. onActivityResult passes true
     * after the settings page returns, so the dialog does not reopen in a loop.
     */
    private void requestLocation(final boolean showSettingsDialog) {
        requestPermission(new PermissionCallback() {
            @Override
            public void onResult(boolean isGranted) {
                // The services check comes before the permission result, so granted permission
                // with services off still takes the dialog path.
                if (!LocationUtil.isLocationEnabled(MarketApplyDetailActivity.this)) {
                    if(!showSettingsDialog) {
                        showLocationSettingsDialog();
                    }
                } else if (isGranted) {
                    // Logs the device identifiers before the lookup starts.
                    AppLogger.put("uuid1", DeviceIdUtil.getDeviceUuid(getApplicationContext()));
                    AppLogger.put("uuid", DeviceIdUtil.getAndroidId(getApplicationContext()));
                    LBSUtil.getLBS(MarketApplyDetailActivity.this, new LBSUtil.LocationCallback() {
                        @Override
                        public void onLocated(double longitude, double latitude, String... address) {
                            // LBSUtil reports failure through Double.MIN_VALUE coordinates or an
                            // empty address array; on failure only the label changes and
                            // userLocation keeps its previous value.
                            if (longitude == Double.MIN_VALUE || latitude == Double.MIN_VALUE || address.length <= 0) {
                                textLocation.setText("定位失败");
                            } else {
                                userLocation = address[0];
                                textLocation.setText(address[0]);
                            }
                        }
                    });
                } else {
                    // Permission denied with services on: only the label shows the failure.
                    textLocation.setText("定位失败");
                }
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void showLocationSettingsDialog() {
        // Clearing the stored address blocks type 1 submission until a later lookup succeeds.
        userLocation = "";
        textLocation.setText("点击获取定位");
        DialogUtil.showConfirmDialog(this, "请前往设置页面打开定位服务", "去设置", "好", new DialogUtil.DialogCallback() {
            @Override
            public void confirmClick() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // onActivityResult matches request code 0 and retries location for any result
                // code, because the settings page returns no meaningful result.
                startActivityForResult(intent, 0);
            }

            @Override
            public void cancelClick() {

            }
        });
    }

    private void loadAuthInfo() {
        Map<String, String> params = new HashMap<>(2);
        String url = UrlConfig.MARKET_GATEWAY_URL + "market/checkAuthUser";
        // The logged-in uin, turned into a string, identifies whose verification status is
        // returned.
        params.put("uin", "" + LoginState.getUin());
        SubNetWorkApi.getInstance().startGetRequest(this, null, url, params, new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleAuthInfo((String) obj);
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingDialog.dismiss();
            }

            // Parses the status, repaints the three badges, then closes the loading dialog opened
            // in onCreate.
            public void handleAuthInfo(String obj) {
                userInfo = GsonUtil.getInstance().convertString2Bean(obj, UserInfoMO.class);
                // 设置认证状态
                refreshAuthState();
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Each of the three flags paints its badge red with a tick or gray with a cross. Only the
     * real-name and real-person areas are disabled once done, so finished steps cannot be opened
     * again; the credit area keeps its state. Does nothing while userInfo is null.
     */
    private void refreshAuthState() {
        if(userInfo != null) {
            if(userInfo.realName) {
                textRealName.setText("已实名");
                textRealName.setTextColor(Color.parseColor("#f01923"));
                llRealname.setBackgroundResource(R.drawable.hole_red);
                ivRealname.setBackgroundResource(R.mipmap.market_icon_ok);
                viewRealName.setEnabled(false);
            } else {
                textRealName.setText("去认证");
                textRealName.setTextColor(Color.parseColor("#999999"));
                llRealname.setBackgroundResource(R.drawable.hole_gray);
                ivRealname.setBackgroundResource(R.mipmap.market_icon_no);
                viewRealName.setEnabled(true);
            }

            if(userInfo.realPerson) {
                textRealPerson.setText("已实人");
                textRealPerson.setTextColor(Color.parseColor("#f01923"));
                llRealPerson.setBackgroundResource(R.drawable.hole_red);
                ivRealperson.setBackgroundResource(R.mipmap.market_icon_ok);
                viewRealPerson.setEnabled(false);
            } else {
                textRealPerson.setText("去认证");
                textRealPerson.setTextColor(Color.parseColor("#999999"));
                llRealPerson.setBackgroundResource(R.drawable.hole_gray);
                ivRealperson.setBackgroundResource(R.mipmap.market_icon_no);
                viewRealPerson.setEnabled(true);
            }

            if(userInfo.xBscoreBool) {
                textWhiteCredit.setText("已达标");
                textWhiteCredit.setTextColor(Color.parseColor("#f01923"));
                llWhiteCredit.setBackgroundResource(R.drawable.hole_red);
                ivWhiteCredit.setBackgroundResource(R.mipmap.market_icon_ok);
            } else {
                textWhiteCredit.setText("未达标");
                textWhiteCredit.setTextColor(Color.parseColor("#999999"));
                llWhiteCredit.setBackgroundResource(R.drawable.hole_gray);
                ivWhiteCredit.setBackgroundResource(R.mipmap.market_icon_no);
            }
        }
    }

    @OnClick({R.id.back, R.id.view_realName, R.id.view_realPerson, R.id.view_white_credit,
            R.id.rl_phone, R.id.text_gender, R.id.text_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.view_realName:
                // 实名认证
                if(userInfo != null) {
                    // Records the click, then opens the real-name page from userInfo.realNameUrl
                    // after it is normalized.
                    TrackUtils.trackEvent("264", "JalvaDex_201803075|43", "申请集市主页-实名认证-去认证icon");
                    String url = UrlUtils.normalizeUrl(userInfo.realNameUrl);
                    WebActivity.startWithTitle(mContext, url, "", false);
                }
                break;
            case R.id.view_realPerson:
                // 实人认证
                if(userInfo != null) {
                    TrackUtils.trackEvent("265", "JalvaDex_201803075|44", "申请集市主页-实人认证-去认证icon");
                    // Face verification requires real-name verification first; the dialog's
                    // confirm opens the same real-name page as the real-name badge.
                    if(!userInfo.realName) { // 未实名认证
                        DialogUtil.showConfirmDialog(this, "您尚未完成实名认证，请根据提示完成实名认证~",
                                "去认证", "取消", new DialogUtil.DialogCallback() {
                            @Override
                            public void confirmClick() {
                                String url = UrlUtils.normalizeUrl(userInfo.realNameUrl);
                                WebActivity.startWithTitle(mContext, url, "", false);
                            }

                            @Override
                            public void cancelClick() {

                            }
                        });
                    } else { // 启动实人认证页面
                        // Opens face capture with the user's pin; the outcome comes back as a
                        // CeritfySucEvent handled in onEvent.
                        CertifyFaceActivity.start(this, userInfo.jdPin);
                    }
                }
                break;
            // The credit badge only records the click; it opens nothing.
            case R.id.view_white_credit:
                // 小白信用
                TrackUtils.trackEvent("266", "JalvaDex_201803075|45", "申请集市主页-小白信用-（未）达标icon");
                break;
            // onActivityResult accepts the returned number only for request code 4101 with result
            // code 4102.
            case R.id.rl_phone:
                // 启动手机号填写页面
                MarketPhoneActivity.start(this);
                break;
            case R.id.text_gender:
                // 性别选择
                showGenderDialog();
                break;
            // Tapping the location label retries only for type 1 markets, and only once
            // marketDetail has loaded.
            case R.id.text_location:
                // 地理集市获取定位信息
                if(marketDetail != null && marketDetail.marketType == 1) {
                    requestLocation(false);
                }
                break;
        }
    }

    /**
     * The three options are built on the first call and reused afterwards; their ids become the
     * gender value sent with the application.
     */
    private void showGenderDialog() {
        if (adviceTypes.size() == 0) {
            adviceTypes.add(new AdviceTypeInfo(0, "男"));
            adviceTypes.add(new AdviceTypeInfo(1, "女"));
            adviceTypes.add(new AdviceTypeInfo(2, "取消"));
        }
        final AdviceTypeDialog dialog = AdviceTypeDialog.newInstance(adviceTypes, 2);
        dialog.setListener(new AdviceTypeDialog.OnTextSelectClickListener() {
            @Override
            public void onTextClick(AdviceTypeInfo info, int postion) {
                dialog.dismiss();
                gender = info.id;
                // Picking "取消" shows "未知" and stores its id 2, the same state as before any
                // choice.
                genderText = info.className.equals("取消") ? "未知" : info.className;
                textGender.setText(genderText);
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Enables the button only when both loads are done, all three verifications pass, the name is
     * non-blank, a phone was returned, and a type 1 market has a location. For example, a type 2
     * market, all flags true, name "Li" and a returned phone gives enabled; a type 1 market with
     * userLocation "" returns early. It is called only from the name watcher and the phone result.
     */
    private void checkCanSubmit() {
        if(marketDetail == null || userInfo == null) {
            return;
        }
        if(!userInfo.realName || !userInfo.realPerson || !userInfo.xBscoreBool) {
            return;
        }
        String userName = textUserName.getText().toString().trim();
        String phone = textPhone.getText().toString().trim();
        if(TextUtils.isEmpty(userName) || !phoneEntered) {
            return;
        }
        if(marketDetail.marketType == 1 && TextUtils.isEmpty(userLocation)) {
            return;
        }
        setSubmitEnabled(true);
    }

    /**
     * Red means enabled and gray means disabled; background and enabled state always change
     * together.
     */
    private void setSubmitEnabled(boolean enabled) {
        btnSubmit.setEnabled(enabled);
        btnSubmit.setBackgroundColor(enabled ? Color.parseColor("#f01923") : Color.parseColor("#d9d9d9"));
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its own toast: market loaded,
     * auth loaded, real name, real person, credit, name, phone, then the location for type 1
     * markets.
     */
    private void submitApply() {
        if(marketDetail == null) {
            ToastUtil.showToast(this, "未获取到集市信息");
            return;
        }
        if(userInfo == null) {
            ToastUtil.showToast(this, "未获取到实名认证的信息");
            return;
        }
        if(!userInfo.realName) {
            ToastUtil.showToast(this, "未实名认证");
            return;
        }
        if(!userInfo.realPerson) {
            ToastUtil.showToast(this, "未实人认证");
            return;
        }
        if(!userInfo.xBscoreBool) {
            ToastUtil.showToast(this, "小白信用低于80分");
            return;
        }
        String userName = textUserName.getText().toString().trim();
        String phone = textPhone.getText().toString().trim();
        if(TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(this, "集市主姓名不能为空");
            return;
        }
        if(!phoneEntered) {
            ToastUtil.showToast(this, "电话号码不能为空");
            return;
        }
        if(marketDetail.marketType == 1 && TextUtils.isEmpty(userLocation)) {
            ToastUtil.showToast(this, "定位信息不能为空");
            // Besides the toast, a missing address starts a new location attempt, so the user can
            // submit again once it resolves.
            requestLocation(false);
            return;
        }

        TrackUtils.trackEvent("263", "JalvaDex_201803075|42", "申请集市主页-提交申请icon");

        // POST carrying marketId, the trimmed name, gender id as text (for example "1"), the phone
        // label's text and userAddress, which is empty for type 2 markets.
        final String url = UrlConfig.MARKET_GATEWAY_URL + "market/marketMasterApply";
        Map<String, String> params = new HashMap<>(3);
        params.put("marketId", marketId);
        params.put("userName", userName);
        params.put("sex", "" + gender);
        params.put("mobile", phone);
        params.put("userAddress", userLocation);
        SubNetWorkApi.getInstance().startPostRequest(this, null, url, params, new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleApplyResult((String) obj);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Shows the server message when there is one, otherwise a generic retry message;
                // the screen stays open so the user can try again.
                ToastUtil.showToast(MarketApplyDetailActivity.this, TextUtils.isEmpty(msg) ? "提交失败，请稍后重试" : msg);
            }

            public void handleApplyResult(String obj) {
                // Closes this screen and opens the review page with the raw response string and
                // mode 1.
                finish();
                MarketApplyReviewActivity.start(MarketApplyDetailActivity.this, obj, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning page clears focus from the name field.
        textUserName.clearFocus();
        // Only the phone page's request and result pair carries a number; a result without the
        // "result_content" extra changes nothing.
        if(requestCode == 4101 && resultCode == 4102){
            if(data != null && data.hasExtra("result_content")) {
                String phone = data.getStringExtra("result_content");
                textPhone.setText(phone);
                phoneEntered = true;
                checkCanSubmit();
            }
        } else if(requestCode == 0) {
            // Back from the location settings page opened with code 0; passing true retries
            // location without opening the dialog again if services are still off.
            requestLocation(true);
        }
    }

    /**
     * Handles face verification results posted on EventBus; a null event or an empty token ends
     * here with no request.
     */
    @Subscribe
    public void onEvent(CeritfySucEvent event) {
        if (event == null) {
            return;
        }
        String token = event.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        // Describes the device for the verification call: package name, channel, model and screen
        // size, with the region fields left empty.
        ShieldInfo shieldInfo = new ShieldInfo();
        shieldInfo.appId = getPackageName();
        shieldInfo.channelInfo = ChannelUtil.getChannel(mContext);
        shieldInfo.country = "";
        shieldInfo.province = "";
        shieldInfo.city = "";
        shieldInfo.model = Build.MODEL;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width and height in pixels joined by "x", for example 1080 and 1920 give "1080x1920".
        shieldInfo.resolution = dm.widthPixels + "x" + dm.heightPixels;
        shieldInfo.startNo = 1;
        shieldInfo.terminalType = 2;

        CertifyRepository.getInstance().verify(token, shieldInfo, new AdLoadCallback<BaseResult>() {
            @Override
            public void onSuccess(String code, String strMsg, BaseResult result) {
                // Only code "0" counts as success. It repaints the real-person badge and
                // broadcasts CertifyListener(1), but userInfo.realPerson keeps its value until
                // loadAuthInfo runs again on resume, so the submit checks still see the old flag
                // until then.
                if (code.equals("0")) {
                    textRealPerson.setText("已实人");
                    textRealPerson.setTextColor(Color.parseColor("#f01923"));
                    llRealPerson.setBackgroundResource(R.drawable.hole_red);
                    ivRealperson.setBackgroundResource(R.mipmap.market_icon_ok);
                    viewRealPerson.setEnabled(false);
                    EventBus.getDefault().post(new CertifyListener(1));
                }
            }

            @Override
            public void onFailure(String code, String strMsg) {
                // A failed verification shows the server's message and leaves the badge as it was.
                ToastUtil.showToast(MarketApplyDetailActivity.this, strMsg);
            }
        });

    }
}
