/*
 * Loads a user's profile by uin and paints it into one screen: avatar, name, verification badges,
 * wallet state, item counts, order badges and an animated credit-score dial, with most rows
 * opening web pages whose URLs come from that profile. onViewCreated sets up pull-to-refresh and
 * then calls refreshData, which goes through updateLoginState. For a logged-out user that method
 * clears the views. Otherwise it posts a profile request whose response bindUserInfo stores in
 * userInfo and binds to the views. Order badge counts come from a separate request in
 * loadErshouCounts, and EventBus events re-run both loads, carrying an item code that
 * openOrderPage can use to open a page once the profile arrives.
 */
package com.jd.jalvadex.mine.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.utils.CircleTransform;
import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.jd.jalvadex.R;
import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.event.CountItem;
import com.jd.jalvadex.event.MarkerModel;
import com.jd.jalvadex.market.mactivity.MyMarketActivity;
import com.jd.jalvadex.mine.AdviceActivity;
import com.jd.jalvadex.mine.PersonSettingActivity;
import com.jd.jalvadex.mine.SettingActivity;
import com.jd.jalvadex.mine.anim.CircleViewPathEvaluator;
import com.jd.jalvadex.mine.anim.CircleViewPoint;
import com.jd.jalvadex.mine.view.CircleView;
import com.hyphenate.easeui.model.LoginUserData;
import com.jd.jalvadex.model.TUserErshouExt;
import com.jd.jalvadex.model.UserInfoVo;
import util.DensityUtil;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.ParseUtils;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.web.WebActivity;
import com.jalvadex.shop_detail.utils.GsonUtil;
import com.jalvadex.sql.common.KeyValueUtil;

import config.ImageLoader;

import response.ApiResponse;

import face.bean.CertifyListener;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import refreshfragment.CommonFragment;

import util.LogUtils;
import util.ViewUtil;
import util.track.TrackUtils;

/**
 * Bound views are only valid between onCreateView and onDestroyView, while the EventBus
 * subscription lasts from onCreate to onDestroy. userInfo is the state that click handlers, event
 * handlers and the credit animation share, and each of them reads it without assuming it has been
 * loaded.
 */
public class MineCenterFragment extends CommonFragment {

    public static int DURATION = 400;

    private String param1;
    private String param2;

    @BindView(R.id.tv_center)
    Switch tvCenter;
    @BindView(R.id.tv_login)
    TextView tvlogin;
    @BindView(R.id.iv_credit)
    ImageView ivcredit;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.user_photo)
    ImageView userPhoto;

    @BindView(R.id.imv_real_name)
    ImageView imvRealName;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.ly_user_name)
    LinearLayout lyUserName;
    @BindView(R.id.make_money)
    TextView makeMoney;
    @BindView(R.id.order_message)
    TextView orderMessage;
    @BindView(R.id.tv_totla)
    TextView tvtotla;
    @BindView(R.id.rl_waiPay)
    RelativeLayout rlwaiPay;
    @BindView(R.id.rl_waiReceive)
    RelativeLayout rlwaiReceive;
    @BindView(R.id.rl_waiBack)
    RelativeLayout rlwaiBack;
    @BindView(R.id.rl_waiRecovery)
    RelativeLayout rlwaiRecovery;
    @BindView(R.id.iv_waiPay)
    ImageView ivWaiPay;
    @BindView(R.id.iv_waiReceive)
    ImageView ivWaiReceive;
    @BindView(R.id.iv_waiBack)
    ImageView ivWaiBack;
    @BindView(R.id.iv_waiRecovery)
    ImageView ivWaiRecovery;
    @BindView(R.id.iv_waiCollection)
    ImageView ivWaiCollection;
    @BindView(R.id.rl_follow)
    RelativeLayout rlfollow;
    @BindView(R.id.rl_Release)
    RelativeLayout rlRelease;
    @BindView(R.id.rl_sale)
    RelativeLayout rlsale;
    @BindView(R.id.rl_purchase)
    RelativeLayout rlpurchase;
    @BindView(R.id.rl_Collection)
    RelativeLayout rlCollection;
    @BindView(R.id.rl_wallet)
    LinearLayout rlWallet;
    @BindView(R.id.rl_coupon)
    LinearLayout rlCoupon;
    @BindView(R.id.rl_lous)
    LinearLayout rlLous;
    @BindView(R.id.rl_service)
    LinearLayout rlservice;
    @BindView(R.id.rl_treasure)
    RelativeLayout rlTreasure;
    @BindView(R.id.iv_treasure)
    ImageView ivTreasure;
    @BindView(R.id.rl_person)
    RelativeLayout rlPerson;
    @BindView(R.id.sell_num)
    TextView sellNum;
    @BindView(R.id.buy_num)
    TextView buyNum;
    @BindView(R.id.pub_num)
    TextView pubNum;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.rl_advice)
    LinearLayout rlAdvice;
    @BindView(R.id.wallet_status)
    TextView walletStatus;
    @BindView(R.id.iv_wallet_right)
    ImageView ivWalletRight;
    @BindView(R.id.iv_Release)
    ImageView ivRelease;
    @BindView(R.id.iv_sale)
    ImageView ivSale;
    @BindView(R.id.iv_purchase)
    ImageView ivPurchase;
    @BindView(R.id.collection_num)
    TextView collectionNum;
    @BindView(R.id.rl_setting)
    LinearLayout rlSetting;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.iv_lous_right)
    ImageView ivLousRight;
    @BindView(R.id.bar_num_pay)
    TextView barNumPay;
    @BindView(R.id.bar_num_receive)
    TextView barNumReceive;
    @BindView(R.id.bar_num_back)
    TextView barNumBack;
    @BindView(R.id.left_credit_txt1)
    TextView left_credit_txt1;
    @BindView(R.id.left_credit_txt2)
    TextView left_credit_txt2;
    @BindView(R.id.right_credit_txt1)
    TextView right_credit_txt1;
    @BindView(R.id.right_credit_txt2)
    TextView right_credit_txt2;
    @BindView(R.id.circle_layout)
    CircleView circleLayout; //动画
    @BindView(R.id.credit_circle)
    ImageButton creditCircle; //动画track
    @BindView(R.id.rl_help_center)
    LinearLayout rlHelpCenter;

    /**
     * Formats the credit score with at least one and at most two decimals and no forced integer
     * digit: 85 becomes "85.0", 85.456 becomes "85.46" and 0.5 becomes ".5".
     */
    DecimalFormat scoreFormat = new DecimalFormat("#.0#");
    /**
     * Two dp in pixels, set in setupRefresh and subtracted from both coordinates in setCircleLoc,
     * so the credit button is drawn 2 dp up and left of the computed point on the arc.
     */
    private int creditCircleOffset;

    /**
     * Holds the last parsed profile. It is null before the first successful response and is set
     * back to null on logout, which is why every click that reads a URL from it checks it first.
     */
    private UserInfoVo userInfo;
    /**
     * Created in onCreateView and released in onDestroyView. Bound views must not be used after
     * that.
     */
    Unbinder unbinder;

    /**
     * Posts the delayed credit-dial start from bindUserInfo. onDestroyView clears its queue, so a
     * pending start never reaches views that are no longer bound.
     */
    private Handler handler = new Handler();

    public MineCenterFragment() {
        // Required empty public constructor
    }

    /**
     * The two strings are passed as fragment arguments rather than fields, so the framework
     * restores them when it recreates the fragment, and onCreate reads them back from there.
     */
    public static MineCenterFragment newInstance(String param1, String param2) {
        MineCenterFragment fragment = new MineCenterFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }

        // Registration spans the fragment's whole life, not the view's, and is paired with
        // unregister in onDestroy. The handlers touch bound views, so they return while no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.refresh_personcenter, container, false);
        // Binds every @BindView field and the @OnClick handlers to this inflated view. The
        // returned unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupRefresh must run before the first load because it also computes creditCircleOffset,
        // which setCircleLoc uses once the profile arrives and the credit dial animates.
        setupOrderMessageLongClick();

        //初始化刷新
        setupRefresh();

        //更新登录信息
        refreshData();

        //闲置订单
        loadErshouCounts();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getContentView() {
        return 0;
    }


    @OnClick({R.id.user_name, R.id.tv_login, R.id.user_photo,R.id.make_money})
    public void onClick(View view) {
        // The avatar goes to personal settings when logged in and to the login screen otherwise.
        // The earnings line opens its page only when logged in. The name goes straight to
        // settings, and the login prompt opens login with item -1, the code openOrderPage ignores.
        switch (view.getId()) {
            case R.id.user_photo:
                if (LoginState.isLoggedIn()) {
                    PersonSettingActivity.start(mContext, LoginState.getUin());
                } else {
                    PortalActivity.start(mContext);
                }
                break;
            case R.id.make_money:
                // Repeated taps that come within the fast-click window are dropped, so a double
                // tap does not open two pages.
                if (ViewUtil.isFastClick()) {
                    return;
                }
                if (LoginState.isLoggedIn()) {
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.incomedetailUrl),"",false);
                }
                break;
            case R.id.user_name:
                PersonSettingActivity.start(mContext, LoginState.getUin());
                break;
            case R.id.tv_login:
                PortalActivity.startForItem(mContext, -1);
                break;
        }

    }

    @OnClick({R.id.tv_totla, R.id.rl_waiPay, R.id.rl_waiReceive, R.id.rl_waiBack, R.id.rl_waiRecovery, R.id.rl_follow, R.id.rl_Release,
            R.id.rl_sale, R.id.rl_purchase, R.id.rl_Collection, R.id.rl_wallet, R.id.rl_coupon, R.id.rl_lous, R.id.rl_service,
            R.id.rl_treasure, R.id.my_market,R.id.staging_repayment,R.id.rl_help_center,R.id.rl_advice,R.id.rl_setting})
    public void onViewClicked(View view) {
        // Most rows follow one pattern. A logged-out tap opens login with a numeric item code and
        // returns. A logged-in tap opens the matching profile URL, but only once userInfo has
        // loaded, so taps made before the profile response arrives do nothing.
        switch (view.getId()) {
            case R.id.rl_treasure:
                if (!LoginState.isLoggedIn()) {
                    // Each code here matches a case in openOrderPage, so that if the code comes
                    // back as a CountItem count, the same page opens after login and the profile
                    // load. Example: 25 opens myDuobaoUrl.
                    PortalActivity.startForItem(getActivity(), 25);
                    return;
                }
                if (userInfo != null) {
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.myDuobaoUrl),"",false);
                }
                break;
            case R.id.tv_totla:
                if (!LoginState.isLoggedIn()) {
                    PortalActivity.startForItem(getActivity(), 1);
                    return;
                }
                if (userInfo != null) {
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.allOrderUrl),"",false);
                }
                break;
            case R.id.rl_waiPay:
                if (!LoginState.isLoggedIn()) {
                    PortalActivity.startForItem(getActivity(), 2);
                    return;
                }
                if (userInfo != null) {
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.waitPayOrderUrl),"",false);
                }
                break;
            case R.id.rl_waiReceive:
                if (!LoginState.isLoggedIn()) {
                    PortalActivity.startForItem(getActivity(), 3);
                    return;
                }
                if (userInfo != null) {
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.waitReceiptOrderUrl),"",false);
                }
                break;
            case R.id.rl_waiBack:
                if (!LoginState.isLoggedIn()) {
                    PortalActivity.startForItem(getActivity(), 4);
                    return;
                }
                if (userInfo != null) {
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.returnOrderUrl),"",false);
                }
                break;
            case R.id.rl_waiRecovery:
                if (!LoginState.isLoggedIn()) {
                    PortalActivity.startForItem(getActivity(), 5);
                    return;
                }
                if (userInfo != null) {
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.recoveryOrderUrl),"",false);
                }

                break;
            case R.id.rl_follow:
                if (!LoginState.isLoggedIn()) {
                    PortalActivity.startForItem(getActivity(), 10);
                    return;
                }
                if (userInfo != null) {
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.focusUrl),"",false);
                }
                break;
            case R.id.rl_Release:
                if (!LoginState.isLoggedIn()) {
                    PortalActivity.startForItem(getActivity(), 7);
                    return;
                }
                if (userInfo != null) {
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.publishUrl),"",false);
                }
                break;
            case R.id.rl_sale:
                if (!LoginState.isLoggedIn()) {
                    PortalActivity.startForItem(getActivity(), 8);
                    return;
                }
                if (userInfo != null) {
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.sellUrl),"",false);
                }
                break;
            case R.id.rl_purchase:
                if (!LoginState.isLoggedIn()) {
                    PortalActivity.startForItem(getActivity(), 9);
                    return;
                }
                if (userInfo != null) {
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.buyUrl),"",false);
                }
                break;
            case R.id.rl_Collection:
                if (!LoginState.isLoggedIn()) {
                    PortalActivity.startForItem(getActivity(), 6);
                    return;
                }
                if (userInfo != null) {
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.collectUrl),"",false);
                }
                break;
            case R.id.rl_wallet:
                if (!LoginState.isLoggedIn()) {
                    PortalActivity.startForItem(getActivity(), 11);
                    return;
                }
                if (userInfo != null) {
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.walletBindingUrl),"",false);

                }
                break;
            case R.id.rl_coupon:
                if (!LoginState.isLoggedIn()) {
                    PortalActivity.startForItem(getActivity(), 12);
                    return;
                }
                if (userInfo != null) {
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.couponUrl),"",false);
                }
                break;
            case R.id.rl_lous:
                if (!LoginState.isLoggedIn()) {
                    PortalActivity.startForItem(getActivity(), 13);
                    return;
                }
                if (userInfo != null) {
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.lousUrl),"",false);
                }
                break;
            case R.id.rl_service:
                // Code 14 has no case in openOrderPage, so after a login started here nothing
                // opens. When already logged in, this row does nothing.
                if (!LoginState.isLoggedIn()) {
                    PortalActivity.startForItem(getActivity(), 14);
                    return;
                }
                break;
            case R.id.my_market:
                // The click is tracked before the login check, so logged-out taps are counted too.
                // Login here uses the plain start, with no item code.
                TrackUtils.trackClick("295","JalvaDex_201803075|74","个人中心-我的集市",new String[0]);
                if (!LoginState.isLoggedIn()) {
                    PortalActivity.start(getActivity());
                } else {
                    //我的集市
                    MyMarketActivity.start(mContext,"",true);
                }
                break;
            case R.id.staging_repayment:
                //分期还款
                if (!LoginState.isLoggedIn()) {
                    PortalActivity.startForItem(getActivity(), 26);
                    return;
                }
                if (userInfo != null) {
                    WebActivity.startWithTitle(mContext,UrlUtils.normalizeUrl(userInfo.stageRepaymentUrl),"",false);
                }
                break;
            case R.id.rl_help_center:
                // The help center needs no login: its URL is built from static config, not from
                // userInfo. Only the fast-click guard applies.
                if (!ViewUtil.isFastClick()) {
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(UrlConfig.jalvadexMobileHost + UrlConfig.helpCenterPage), "",false);
                }
                break;
            case R.id.rl_advice:
                AdviceActivity.start(mContext);
                break;

            case R.id.rl_setting:
                // Settings open even before the profile loads, with an empty URL in that case.
                SettingActivity.start(mContext, userInfo != null ? userInfo.infoSettingsUrl : "");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this point every @BindView field is unusable, which is why the event handlers
        // check getView first.
        unbinder.unbind();

        if (handler != null) {
            // A null token removes every pending runnable and message, including a credit-dial
            // start posted less than 200 ms before the view was torn down.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MarkerModel markerModel) {
        // Events can arrive while the fragment exists without a view, for example while it sits on
        // the back stack, so nothing touches views then.
        if (getView() == null) return;
        refreshData();
        // Hides all three order badges. The profile reload above does not fetch badge counts.
        resetOrderCounts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountItem item) {
        if (getView() == null) return;
        // The event's count is used as the item code to open after the profile loads, for example
        // 2 for the waiting-payment page. The badge counts are then reloaded as well.
        updateLoginState(item.count);
        loadErshouCounts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CertifyListener certifyListener) {
        // Only the real-name icon changes, based on the cached userInfo.isRealName, and its
        // visibility stays as bindUserInfo left it. With no profile loaded or no view, the event
        // is ignored.
        if (certifyListener != null&&userInfo!=null&&getView()!=null) {

            if (userInfo.isRealName == 1) {
                imvRealName.setImageResource(R.mipmap.real_person_name_white);
            } else {
                imvRealName.setImageResource(R.mipmap.real_person_white);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the web page for an item code once the profile is loaded. -1 means no page, and codes
     * with no case (such as 14) also open nothing. The codes are the same ones onViewClicked
     * passes to the login screen.
     */
    private void openOrderPage(int count) {
        if (count != -1 && userInfo != null) {
            switch (count) {
                case 1:
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.allOrderUrl),"",false);
                    break;
                case 2:
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.waitPayOrderUrl),"",false);
                    break;
                case 3:
                    WebActivity.startWithTitle(mContext,  UrlUtils.normalizeUrl(userInfo.waitReceiptOrderUrl), "",false);
                    break;
                case 4:
                    WebActivity.startWithTitle(mContext,  UrlUtils.normalizeUrl(userInfo.returnOrderUrl), "",false);
                    break;
                case 5:
                    WebActivity.startWithTitle(mContext,  UrlUtils.normalizeUrl(userInfo.recoveryOrderUrl), "",false);
                    break;
                case 6:
                    WebActivity.startWithTitle(mContext,  UrlUtils.normalizeUrl(userInfo.collectUrl), "",false);
                    break;
                case 7:
                    WebActivity.startWithTitle(mContext,  UrlUtils.normalizeUrl(userInfo.publishUrl), "",false);
                    break;
                case 8:
                    WebActivity.startWithTitle(mContext,  UrlUtils.normalizeUrl(userInfo.sellUrl), "",false);
                    break;
                case 9:
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.buyUrl), "",false);
                    break;
                case 10:
                    WebActivity.startWithTitle(mContext,  UrlUtils.normalizeUrl(userInfo.focusUrl), "",false);
                    break;
                case 11:
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.walletBindingUrl), "",false);
                    break;
                case 12:
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.couponUrl), "",false);
                    break;
                case 13:
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.lousUrl), "",false);
                    break;
                case 25:
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.myDuobaoUrl), "",false);
                    break;
                case 26:
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(userInfo.stageRepaymentUrl), "",false);
                    break;
            }
        }
    }

    private void setupOrderMessageLongClick() {
        try {
            // The long-press handler is attached only when the gateway URL contains this marker,
            // and it opens a fixed page. Any exception while checking or attaching is swallowed,
            // leaving the label without the handler.
            if (UrlConfig.bizGatewayUrl.contains("gateway-gm.example")) {
                orderMessage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        WebActivity.startWithTitle(mContext, "http://gm.mobile.example/c2c/showMap.html", "",false);
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
            }
        } catch (Exception ignore) {
        }
    }

    private void setupRefresh() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
                loadErshouCounts();
            }
        });
        if (sv != null) {
            sv.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (null != refreshLayout) {
                        // Pull-to-refresh is enabled only while the scroll view is at the very
                        // top. Otherwise a downward drag in scrolled content would trigger a
                        // refresh instead of scrolling back up.
                        refreshLayout.setEnabled(sv.getScrollY() == 0);
                    }
                }
            });
        }

        // Computed here, not in setCircleLoc, because it stays the same for every animation frame.
        creditCircleOffset = DensityUtil.dip2px(mContext, 2);
    }

    /**
     * openItem is the page code to open once the profile response arrives. -1 means none. Logging
     * in shows the name area and counts and starts the spinner, and the request later stops it.
     * Logging out resets every profile-derived view to its empty state.
     */
    private void updateLoginState(int openItem) {
                if (LoginState.isLoggedIn()) {
                    lyUserName.setVisibility(View.VISIBLE);
                    tvlogin.setVisibility(View.INVISIBLE);
                    // The spinner is started before the request, and both the success and the
                    // error callback turn it off.
                    refreshLayout.setRefreshing(true);
                    // 请求用户详情
                    requestUserDetail(openItem);
                    pubNum.setVisibility(View.VISIBLE);
                    sellNum.setVisibility(View.VISIBLE);
                    buyNum.setVisibility(View.VISIBLE);
                    collectionNum.setVisibility(View.VISIBLE);
                } else {
                    // Clears the credit dial and drops userInfo, so stale profile data cannot be
                    // shown or used for URLs after logout. The count labels use GONE, so they take
                    // no space.
                    resetCreditViews();
                    refreshLayout.setRefreshing(false);
                    userInfo = null;
                    lyUserName.setVisibility(View.INVISIBLE);
                    tvlogin.setVisibility(View.VISIBLE);
                    userPhoto.setImageResource(R.mipmap.default_autor);
                    makeMoney.setVisibility(View.INVISIBLE);
                    walletStatus.setText("");
                    ivWalletRight.setVisibility(View.VISIBLE);
                    rlWallet.setClickable(true);
                    pubNum.setVisibility(View.GONE);
                    sellNum.setVisibility(View.GONE);
                    buyNum.setVisibility(View.GONE);
                    collectionNum.setVisibility(View.GONE);
                }


    }

    /**
     * Reloads the profile without asking for a page to open afterwards.
     */
    private void refreshData() {
        updateLoginState(-1);
    }

    /**
     * Hides the four score labels and the moving button completely. The dial stays INVISIBLE, so
     * it keeps its layout space.
     */
    private void resetCreditViews() {
        left_credit_txt1.setVisibility(View.GONE);
        left_credit_txt2.setVisibility(View.GONE);
        right_credit_txt1.setVisibility(View.GONE);
        right_credit_txt2.setVisibility(View.GONE);
        creditCircle.setVisibility(View.GONE);
        circleLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Animates the credit button along a circular arc whose length is proportional to the score.
     * The score text appears only after the movement ends. It is reached through the 200 ms
     * delayed post in bindUserInfo.
     */
    private void updateCreditCircle(double whiteScore) {

        left_credit_txt1.setVisibility(View.GONE);
        left_credit_txt2.setVisibility(View.GONE);
        right_credit_txt1.setVisibility(View.GONE);
        right_credit_txt2.setVisibility(View.GONE);
        circleLayout.setVisibility(View.VISIBLE);
        float _angle;
        // The full arc is 260 degrees for a score of 120 or more. Example: a score of 60 sweeps
        // 260 * 60 / 120 = 130 degrees, so the button travels from 50 to 180 degrees.
        if (whiteScore >= 120) {
            _angle = 260f;
        } else {
            _angle = (float) (260.0 * whiteScore / 120.0);
        }

        int radius = DensityUtil.dip2px(mContext, 43);
        int cx = DensityUtil.getScreenWidth(mContext) / 2;

        int cy = DensityUtil.dip2px(mContext, 53);

        // The arc starts at 50 degrees. With the mapping in calculateCirclePosition, that is
        // lower-left of the center, and at the full 310 degrees it ends lower-right, leaving a 100
        // degree gap at the bottom.
        final CircleViewPoint startPoint = new CircleViewPoint(cx, cy, radius, 50f);
        final CircleViewPoint point = new CircleViewPoint(cx, cy, radius, 50f + _angle);

        // Places the button at the start point before making it visible, so it does not flash at
        // its old position.
        setCircleLoc(new CircleViewPoint(cx, cy, radius, 50f));
        creditCircle.setVisibility(View.VISIBLE);

        // ObjectAnimator finds setCircleLoc by reflection from the property name "circleLoc", so
        // renaming that method or making it non-public would stop the button from moving.
        ObjectAnimator animator = ObjectAnimator
                .ofObject(this, "circleLoc", new CircleViewPathEvaluator(),
                        startPoint, point);
        // Duration scales with the score: 120 gives 2000 ms, 60 gives 1000 ms and 0 gives 0 ms.
        long duration = (long) (2000.0 * whiteScore / 120.0);
        animator.setDuration(duration);
        animator.start();
        // The dial view gets the same sweep angle as the button's path, so the drawn arc and the
        // moving button cover the same span.
        circleLayout.startAnimation(_angle);


        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    // Reads the score and level from the current userInfo rather than the captured
                    // argument, so nothing is shown if logout cleared it during the animation.
                    // bai_level is parsed to an int, and any failure here is swallowed.
                    if (userInfo != null)
                        showCreditScore(userInfo.whiteScore, ParseUtils.toInt(userInfo.bai_level));

                } catch (
                        Exception ignore) {

                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }


    //分数文字显示
    private void showCreditScore(double whiteScore, int level) {
        // One of four labels is chosen by score band: below 40, 40 to 60, above 60 to 80, and
        // above 80. Example: 60 uses left_credit_txt1 and 60.5 uses right_credit_txt1. Only the
        // outer two labels are moved relative to where the button ended.
        if (whiteScore < 40) {
            left_credit_txt2.setVisibility(View.VISIBLE);
            // The low-score label is placed 50 dp left of and 10 dp above the button's final
            // position.
            float x = creditCircle.getX() - DensityUtil.dip2px(mContext, 50);
            float y = creditCircle.getY() - DensityUtil.dip2px(mContext, 10);
            left_credit_txt2.setX(x);
            left_credit_txt2.setY(y);
            setCreditScoreText(left_credit_txt2, whiteScore, level);
        } else if (whiteScore <= 60) {
            left_credit_txt1.setVisibility(View.VISIBLE);
            setCreditScoreText(left_credit_txt1, whiteScore, level);

        } else if (whiteScore <= 80) {
            right_credit_txt1.setVisibility(View.VISIBLE);
            setCreditScoreText(right_credit_txt1, whiteScore, level);
        } else {
            right_credit_txt2.setVisibility(View.VISIBLE);
            // The high-score label is placed 10 dp right of and 10 dp above the button's final
            // position.
            float x = creditCircle.getX() + DensityUtil.dip2px(mContext, 10);
            float y = creditCircle.getY() - DensityUtil.dip2px(mContext, 10);
            right_credit_txt2.setX(x);
            right_credit_txt2.setY(y);
            setCreditScoreText(right_credit_txt2, whiteScore, level);
        }


    }

    //显示分数与文字等级
    private void setCreditScoreText(TextView txtScore, double whiteScore, int level) {
        // Levels 1 to 5 map to descriptive labels. Any other level leaves the label empty, but the
        // line break is still added below the score.
        String levelContent = "";
        if (level == 1) {
            levelContent = "信用极好";
        } else if (level == 2) {
            levelContent = "信用优秀";
        } else if (level == 3) {
            levelContent = "信用良好";
        } else if (level == 4) {
            levelContent = "信用中等";
        } else if (level == 5) {
            levelContent = "信用一般";
        }
        // Example: a score of 72.456 with level 3 gives "72.46", a newline and then the level-3
        // label.
        String score = scoreFormat.format(whiteScore);
        String levelContent2 = "\n" + levelContent;
        SpannableStringBuilder builder1 = new SpannableStringBuilder();
        builder1.append(score);
        builder1.append(levelContent2);

        // Both spans cover only the score characters, so the number is large and bold while the
        // level line keeps the TextView's own style. INCLUSIVE_EXCLUSIVE means text inserted at
        // the start would take the span.
        builder1.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.white_score_size)), 0, score.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder1.setSpan(new StyleSpan(Typeface.BOLD), 0, score.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        txtScore.setText(builder1);

    }


    //位置变化值
    public void setCircleLoc(CircleViewPoint point) {

        // Called on every animation frame with a point the evaluator produced. The angle is
        // converted to screen x and y here and then applied to the button.
        point = calculateCirclePosition(point);


        // Shifted up and left by creditCircleOffset.
        creditCircle.setX(point.x - creditCircleOffset);
        creditCircle.setY(point.y - creditCircleOffset);

    }


    //  开始点坐标  360角变化时
    private CircleViewPoint calculateCirclePosition(CircleViewPoint point) {
        //下面是按照 有360度动画，半径计算得来的坐标；

        double _xLen = point.radius * Math.cos(Math.PI * point.angle / 180);//x轴的偏移量
        // The screen position is x = centerX - r*sin(angle) and y = centerY + r*cos(angle), so 0
        // degrees is directly below the center and the angle grows clockwise on screen. Example
        // with r = 100: 90 degrees gives (cx - 100, cy) and 180 gives (cx, cy - 100).
        double _yLen = point.radius * Math.sin(Math.PI * point.angle / 180);//y轴的偏移量

        // All four angle ranges use the same mapping, so the position changes smoothly across
        // range boundaries.
        if (point.angle <= 90) {
            //第一象限
            point.x = (float) (point.centerX - _yLen);
            point.y = (float) (point.centerY + _xLen);

        } else if (point.angle <= 180) {
            //第二象限
            point.x = (float) (point.centerX - _yLen);
            point.y = (float) (point.centerY + _xLen);
        } else if (point.angle <= 270) {
            point.x = (float) (point.centerX - _yLen);
            point.y = (float) (point.centerY + _xLen);
        } else {
            point.x = (float) (point.centerX - _yLen);
            point.y = (float) (point.centerY + _xLen);
        }

        // The same point instance is returned, with its x and y overwritten.
        return point;
    }

    private void requestUserDetail(final int openItem) {
        // The uin is sent as a string. String concatenation turns a numeric uin into text.
        Map<String, Object> parmars = new HashMap<>();
        parmars.put("uin", "" + LoginState.getUin());
        HttpRequest request = new HttpRequest();
        // Tagged with requestTag so the request can be matched to this fragment by the HTTP layer.
        request
                .url("user/getUserDetailByUin")
                .params(parmars)
                .tag(requestTag)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(final String data) {
                        // Checked because the response can arrive after onDestroyView has unbound
                        // the views.
                        if (null != refreshLayout) {
                            refreshLayout.setRefreshing(false);
                        }
                        // openItem is passed through so that the requested page opens only after
                        // userInfo holds the URLs.
                        bindUserInfo(data, openItem);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s, Throwable throwable) {
                        // On failure only the spinner stops, and the previously shown profile and
                        // userInfo are kept.
                        if (null != refreshLayout) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                })
                .method("post")
                .execute();
    }

    /**
     * Parses the profile response, caches it in userInfo, persists the avatar URL into the stored
     * login user, and updates every profile view. It finishes by opening the page for openItem. If
     * the response or its data is null, nothing changes.
     */
    public void bindUserInfo(final String data, final int openItem) {
        if (this != null) {
            try {
                LogUtils.debug("msg", "data:" + data);
                Gson gson = new Gson();
                // The generic type token lets Gson build UserInfoVo inside ApiResponse instead of
                // a plain map.
                final ApiResponse<UserInfoVo> response = gson.fromJson(data, new TypeToken<ApiResponse<UserInfoVo>>() {}.getType());
                if (response != null && response.data != null) {
                    userInfo = response.data;

                    // The stored login user gets the new avatar URL and is saved back as JSON
                    // under "userInfor". If this throws, the catch below skips all the view
                    // updates that follow.
                    LoginUserData userInfor = com.jd.jalvadex.utils.LoginState.getUserInfo();
                    userInfor.icon = ImageUrlUtils.toImageUrl(response.data.icon);
                   com.jalvadex.sql.common.KeyValueUtil.insertOrUpdate("userInfor", new Gson().toJson(userInfor));
                    // An empty nickname leaves the previous name in place.
                    if (!TextUtils.isEmpty(response.data.nickname)) {
                        userName.setText(response.data.nickname);
                    }
                    if (!TextUtils.isEmpty(response.data.icon)) {
                        ImageLoader.with(mContext)
                                .load(ImageUrlUtils.toImageUrl(response.data.icon)).centerCrop().placeholder(R.mipmap.default_autor).transform(new CircleTransform(mContext)).into(userPhoto);
                    } else {
                        userPhoto.setBackgroundResource(R.mipmap.default_autor);
                    }
                    // Shows a badge for three of the four isRealName/isRealPerson combinations.
                    // When both flags are 0, or have any other value, the badge is hidden.
                    if (response.data.isRealName == 1 && response.data.isRealPerson == 1) {
                        imvRealName.setVisibility(View.VISIBLE);
                        imvRealName.setImageResource(R.mipmap.real_person_name_white);
                    } else if (response.data.isRealName == 1 && response.data.isRealPerson == 0) {
                        imvRealName.setVisibility(View.VISIBLE);
                        imvRealName.setImageResource(R.mipmap.real_name_white);
                    } else if (response.data.isRealName == 0 && response.data.isRealPerson == 1) {
                        imvRealName.setVisibility(View.VISIBLE);
                        imvRealName.setImageResource(R.mipmap.real_person_white);
                    }else {
                        imvRealName.setVisibility(View.GONE);
                    }
                    ivcredit.setImageResource(R.mipmap.white_credite_white);
                    // The credit icon shows only when both isWhiteCredit and isSwitchOn are 1.
                    ivcredit.setVisibility(response.data.isWhiteCredit == 1 && response.data.isSwitchOn == 1 ? View.VISIBLE : View.GONE);
                    //钱包
                    if (response.data.isOpenWallet == 1) {
                        // An opened wallet also hides the arrow and makes the row unclickable, so
                        // onViewClicked never sees rl_wallet then. updateLoginState restores
                        // clickability on logout.
                        walletStatus.setText("已开通");
                        ivWalletRight.setVisibility(View.GONE);
                        rlWallet.setClickable(false);
                    } else {
                        walletStatus.setText("未开通");
                        ivWalletRight.setVisibility(View.VISIBLE);
                        rlWallet.setClickable(true);
                    }


                    if (response.data.isWhiteCredit == 1) {

                        // The dial starts 200 ms after binding, and it uses the score captured
                        // from this response. onDestroyView cancels it if the view goes away
                        // first.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateCreditCircle(response.data.whiteScore);
                            }
                        }, 200);


                    } else {
                        // Without a credit line, any dial left from an earlier response is
                        // cleared.
                        resetCreditViews();
                    }
                    if (response.data.earnMoney != null) {
                        makeMoney.setVisibility(View.VISIBLE);
                        // Example: earnMoney "12.5" is shown as the sentence with 12.5 inserted
                        // before the currency unit.
                        makeMoney.setText("您已在示例商城赚了" + response.data.earnMoney + "元");

                    } else {
                        makeMoney.setVisibility(View.GONE);

                    }
                    // Each count is wrapped in parentheses, so sellCnt 3 shows as "(3)". A null
                    // count would show as "(null)". pubNum shows sellCnt and sellNum shows
                    // soldCnt.
                    pubNum.setText("(" + response.data.sellCnt + ")");
                    sellNum.setText("(" + response.data.soldCnt + ")");
                    buyNum.setText("(" + response.data.buyCnt + ")");
                    collectionNum.setText("(" + response.data.favoCnt + ")");
                    // Runs last, after userInfo and the views are updated.
                    openOrderPage(openItem);
                }
            } catch (Exception e) {
                // Parsing and binding failures are only printed, so whatever views were already
                // updated keep their new values.
                e.printStackTrace();
            }
        }
    }

    /**
     * 闲置订单
     */
    private void loadErshouCounts() {
        // Logged out, no request is sent and the badges keep whatever they last showed.
        if (LoginState.isLoggedIn()) {
            Map<String, Object> params = new HashMap<>();
            HttpRequest request = new HttpRequest();
            // Sent with an empty parameter map to the gateway URL, not the relative path used for
            // the profile.
            request.url(UrlConfig.bizGatewayUrl + "userErshou/getTUserErshouExtByPin").params(params).success(new SuccessCallback() {
                @Override
                public void onSuccess(String data) {
                    final ApiResponse<TUserErshouExt> response = (ApiResponse<TUserErshouExt>) GsonUtil.getInstance().convertString2Bean(data, new TypeToken<ApiResponse<TUserErshouExt>>() {}.getType());
                    // Comparing the text form of code against "0" accepts a zero code whether it
                    // was parsed as a number or as text. Any other code leaves the badges
                    // unchanged.
                    if (response != null && "0".equals(String.valueOf(response.code))) {
                        if (response.data != null && getActivity() != null) {
                            // Badge updates are posted through the activity to the UI thread, so
                            // they run on the main thread whichever thread delivers the callback.
                            // The activity check skips them if the fragment has detached.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setBadgeCount(barNumPay, response.data.createOrderCnt);
                                    setBadgeCount(barNumReceive, response.data.payOrderCnt);
                                    setBadgeCount(barNumBack, response.data.afCnt);
                                }
                            });
                        }
                    }
                }
            }).error(new ErrorCallback() {
                @Override
                public void onError(int code, String message, Throwable throwable) {
                    // Any request error hides all three badges instead of leaving stale counts.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                resetOrderCounts();
                            }
                        });
                    }
                }
            }).method("post").execute();
        }
    }

    private void resetOrderCounts() {
        // Zero hides each badge, because setBadgeCount treats counts of 0 or less as empty.
        setBadgeCount(barNumPay, 0);
        setBadgeCount(barNumReceive, 0);
        setBadgeCount(barNumBack, 0);
    }

    private void setBadgeCount(TextView view, Integer count) {
        if (null != view) {
            // Null, zero or negative counts hide the badge with INVISIBLE, so its space is kept.
            // Example: 3 shows "3" and 0 hides it.
            if (count != null && count > 0) {
                view.setVisibility(View.VISIBLE);
                view.setText(count + "");
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

}
