/*
 * Shows whether the logged-in user has passed three checks (the realName, realPerson and
 * xBscoreBool flags from a gateway request keyed by the user's uin), styles each row as passed or
 * failed, and enables the next button only when all three pass. The request runs on every resume,
 * so statuses re-read whenever the user returns from the real-name web page or the face activity.
 * EventBus is registered in onCreate and unregistered in onDestroy, and both subscribers depend on
 * that window. One subscriber closes the screen on MarketCreatedEvent; the other sends a
 * face-verification token for checking and marks the face row passed on success.
 */
package com.jd.jalvadex.market.mactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.jalvadex.R;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.certify.CertifyRepository;
import com.jd.jalvadex.event.MarketCreatedEvent;
import com.jd.jalvadex.market.bean.UserInfoMO;
import com.jd.jalvadex.repository.AdLoadCallback;
import com.jd.jalvadex.utils.DialogUtil;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.web.WebActivity;
import com.jalvadex.common.BaseResult;
import com.jalvadex.common.ShieldInfo;
import com.jalvadex.shop_detail.network.SubNetWorkApi;
import com.jalvadex.shop_detail.utils.GsonUtil;

import api.ApiCallback;

import face.CertifyFaceActivity;
import face.bean.CeritfySucEvent;
import face.bean.CertifyListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import refreshfragment.LoadingDialog;
import util.ChannelUtil;
import util.ToastUtil;
import util.track.TrackUtils;

public class MarketCheckQuaActivity extends CommonActivity {
    @BindView(R.id.iv_realname)
    ImageView ivRealname;
    @BindView(R.id.tv_realname)
    TextView tvRealname;
    @BindView(R.id.text_real_name)
    TextView textRealName;
    @BindView(R.id.iv_realperson)
    ImageView ivRealperson;
    @BindView(R.id.tv_real_person)
    TextView tvRealPerson;
    @BindView(R.id.text_real_person)
    TextView textRealPerson;
    @BindView(R.id.iv_white_credit)
    ImageView ivWhiteCredit;
    @BindView(R.id.tv_white_credit)
    TextView tvWhiteCredit;
    @BindView(R.id.text_white_credit)
    TextView textWhiteCredit;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.ll_realname)
    LinearLayout llRealname;
    @BindView(R.id.ll_real_person)
    LinearLayout llRealPerson;
    @BindView(R.id.ll_white_credit)
    LinearLayout llWhiteCredit;

    /**
     * Null until the first successful load, and also if parsing yields null; refreshViews then
     * changes nothing, and the real-name and face links ignore taps.
     */
    UserInfoMO userInfo;

    public static void start(Context context) {
        Intent intent = new Intent(context, MarketCheckQuaActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_check_qua);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The dialog stays up until the first loadUserInfo callback dismisses it, on success or
        // failure, and next stays disabled until refreshViews sees all three checks pass.
        LoadingDialog.show(this);
        btnNext.setEnabled(false);
        TrackUtils.track("", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume right after onCreate, and again on every return to this screen.
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it calls finish; any non-null MarketCreatedEvent closes the
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MarketCreatedEvent placeholder) {
        if (placeholder != null) {
            finish();
        }
    }

    private void loadUserInfo() {
        // Capacity 2 is just a sizing hint; a single parameter is put.
        Map<String, String> params = new HashMap<>(2);
        String urlUserInfo = UrlConfig.marketGatewayUrl + "";
        params.put("", "" + LoginState.getUin());
        // On success the raw result is cast to String, parsed into userInfo, drawn, and the dialog
        // is dismissed. On failure only the dialog is dismissed, so userInfo keeps its previous
        // value (null on the first load) and the screen keeps its last state.
        SubNetWorkApi.getInstance().startGetRequest(this, null, urlUserInfo, params, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            public void handleResponse(String jsonStr) {
                userInfo = GsonUtil.getInstance().convertString2Bean(jsonStr, UserInfoMO.class);
                refreshViews();
                LoadingDialog.dismiss();
            }

            @Override
            public void onFailure(int errCode, String errMessage) {
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Each flag picks a passed style (hole_red row, ok icon) or a failed style (hole_gray row, no
     * icon). The real-name and face links are disabled once passed so they cannot be reopened; the
     * white-credit link's enabled state is never changed. For example, with realName true,
     * realPerson true and xBscoreBool false, next stays disabled with a gray background.
     */
    private void refreshViews() {
        if (userInfo != null) {
            if (userInfo.realName) {
                textRealName.setText("");
                textRealName.setTextColor(Color.parseColor(""));
                llRealname.setBackgroundResource(R.drawable.hole_red);
                ivRealname.setBackgroundResource(R.mipmap.market_icon_ok);
                tvRealname.setEnabled(false);
            } else {
                textRealName.setText("");
                textRealName.setTextColor(Color.parseColor(""));
                llRealname.setBackgroundResource(R.drawable.hole_gray);
                ivRealname.setBackgroundResource(R.mipmap.market_icon_no);
                tvRealname.setEnabled(true);
            }
            if (userInfo.realPerson) {
                textRealPerson.setText("");
                textRealPerson.setTextColor(Color.parseColor(""));
                llRealPerson.setBackgroundResource(R.drawable.hole_red);
                ivRealperson.setBackgroundResource(R.mipmap.market_icon_ok);
                tvRealPerson.setEnabled(false);
            } else {
                textRealPerson.setText("");
                textRealPerson.setTextColor(Color.parseColor(""));
                llRealPerson.setBackgroundResource(R.drawable.hole_gray);
                ivRealperson.setBackgroundResource(R.mipmap.market_icon_no);
                tvRealPerson.setEnabled(true);
            }
            if (userInfo.xBscoreBool) {
                textWhiteCredit.setText("");
                textWhiteCredit.setTextColor(Color.parseColor(""));
                llWhiteCredit.setBackgroundResource(R.drawable.hole_red);
                ivWhiteCredit.setBackgroundResource(R.mipmap.market_icon_ok);
            } else {
                textWhiteCredit.setText("");
                textWhiteCredit.setTextColor(Color.parseColor(""));
                llWhiteCredit.setBackgroundResource(R.drawable.hole_gray);
                ivWhiteCredit.setBackgroundResource(R.mipmap.market_icon_no);
            }
            if (userInfo.realName && userInfo.realPerson && userInfo.xBscoreBool) {
                btnNext.setEnabled(true);
                btnNext.setBackgroundResource(R.drawable.whole_red);
            } else {
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.drawable.whole_gray);
            }
        }
    }

    @OnClick({R.id.back, R.id.tv_realname, R.id.tv_real_person, R.id.tv_white_credit, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_realname:
                // Taps before the first load completes do nothing.
                if (userInfo != null) {
                    TrackUtils.track("", "", "", new String[0]);
                    String url = UrlUtils.normalizeUrl(userInfo.realNameUrl);
                    WebActivity.startWithTitle(mContext, url, "", false);
                }
                break;
            case R.id.tv_real_person:
                if (userInfo != null) {
                    TrackUtils.track("", "", "", new String[0]);
                    // Face verification needs real-name verification first
                    if (userInfo.realName) {
                        CertifyFaceActivity.start(this, userInfo.jdPin);
                    } else {
                        // Confirming opens the same real-name web page as the real-name link;
                        // cancelling leaves the screen unchanged.
                        DialogUtil.showConfirmDialog(this, "", "", "", new DialogUtil.DialogCallback() {
                            @Override
                            public void confirmClick() {
                                String url = UrlUtils.normalizeUrl(userInfo.realNameUrl);
                                WebActivity.startWithTitle(mContext, url, "", false);
                            }

                            @Override
                            public void cancelClick() {
                            }
                        });
                    }
                }
                break;
            case R.id.tv_white_credit:
                // Only tracked; this row opens nothing.
                TrackUtils.track("", "", "", new String[0]);
                break;
            case R.id.btn_next:
                TrackUtils.track("", "", "", new String[0]);
                // Reachable only while btnNext is enabled, that is, after refreshViews saw all
                // three checks pass.
                MarketCreateActivity.start(this, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Has no thread mode, so it runs on the thread that posted the event. A null event or an empty
     * token is ignored.
     */
    @Subscribe
    public void onEvent(final CeritfySucEvent event) {
        if (event == null) return;
        String token = event.getToken();
        if (!TextUtils.isEmpty(token)) {
            // Describes the device for the verify call: package name, install channel, model and
            // screen size.
            ShieldInfo shieldInfo = new ShieldInfo();
            shieldInfo.appId = getPackageName();
            shieldInfo.channelInfo = ChannelUtil.getChannel(mContext);
            shieldInfo.country = "";
            shieldInfo.province = "";
            shieldInfo.city = "";
            shieldInfo.model = Build.MODEL;
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Because a string literal sits between the two ints, both become text rather than
            // being added. For example, 1080 and 1920 appear as both numbers, not as 3000.
            shieldInfo.resolution = dm.widthPixels + "" + dm.heightPixels;
            shieldInfo.startNo = 1;
            shieldInfo.terminalType = 2;
            // Only the one expected success code marks the face row passed, with the same styling
            // refreshViews uses, and posts CertifyListener(1). Other codes are silently ignored.
            // btnNext is not updated here and changes only when refreshViews next runs. Failures
            // show the server's message as a toast.
            CertifyRepository.getInstance().verify(token, shieldInfo, new AdLoadCallback<BaseResult>() {
                @Override
                public void onSuccess(String retuenCode, String retuenMessage, BaseResult data) {
                    if (retuenCode.equals("")) {
                        textRealPerson.setText("");
                        textRealPerson.setTextColor(Color.parseColor(""));
                        llRealPerson.setBackgroundResource(R.drawable.hole_red);
                        ivRealperson.setBackgroundResource(R.mipmap.market_icon_ok);
                        tvRealPerson.setEnabled(false);
                        EventBus.getDefault().post(new CertifyListener(1));
                    }
                }

                @Override
                public void onFailure(String retuenCode, String retuenMessage) {
                    ToastUtil.showToast(MarketCheckQuaActivity.this, retuenMessage);
                }
            });
        }
    }

}
