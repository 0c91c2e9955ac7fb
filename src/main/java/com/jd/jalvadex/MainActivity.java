/*
 * Runs the app's tabbed home screen. In onCreate a duplicate instance that is not the task root
 * finishes at once. Otherwise device parameters are written into AppLogger and the launch flow
 * runs: it shows either the privacy agreement with the home content, or a splash fragment whose
 * removal and the deferred setupHome wait for a CertifyListener event on EventBus. Four fragments
 * are added once and switched by hide/show as tabs change, and tab 3 is only reachable when logged
 * in. Further EventBus events and the update check drive the sell animation, the unread dot, tab
 * switches and the portal check.
 */
package com.jd.jalvadex;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ihongqiqu.http.AppLogger;
import com.ihongqiqu.session.ChatSession;
import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.ihongqiqu.util.AppInfo;
import util.NetworkUtil;
import com.jd.kv.manager.KvManager;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.RequestCallback;
import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.activity.SplashFragment;
import com.jd.jalvadex.activity.WelcomeActivity;
import com.jd.jalvadex.config.AppConfig;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.event.CountItem;
import com.jd.jalvadex.event.MarkerModel;
import com.jd.jalvadex.event.StubModel;
import com.jd.jalvadex.event.WelcomeFinishedEvent;
import com.jd.jalvadex.base.BaseApplication;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.category.CategoryFragment;
import com.jd.jalvadex.helper.UpdateChecker;
import com.jd.jalvadex.home.fragment.HomeFragment;
import com.jd.jalvadex.message.MessageListFragment;
import com.jd.jalvadex.mine.fragment.MineCenterFragment;
import com.jd.jalvadex.publish.PubActivity;
import com.jd.jalvadex.publish.ResellListActivity;
import util.DensityUtil;
import com.jd.jalvadex.utils.DialogUtil;
import com.jd.jalvadex.utils.GlobalFlags;
import com.jd.jalvadex.utils.LBSUtil;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.PrefUtils;
import com.jd.jalvadex.utils.UnreadChecker;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.jalvadex.view.TabItem;
import com.jd.jalvadex.view.TabItemImpl;
import com.jd.jalvadex.view.TabLinearLayout;
import com.jd.web.WebActivity;
import com.jd.web.urlhandler.AppSchemeHandler;
import com.jalvadex.domain_white_list.DomainWhiteList;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import response.ApiResponse;

import face.bean.CertifyListener;

import java.util.ArrayList;
import java.util.HashMap;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.DeviceIdUtil;
import util.DeviceInfoUtil;
import util.FileUtil;
import util.PreferenceUtil;
import util.ToastUtil;
import util.ViewUtil;
import util.track.TrackUtils;

/**
 * 首页
 */

public class MainActivity extends CommonActivity implements View.OnClickListener, TabLinearLayout.TabSelectListener {

    /**
     * Used as the log tag and as the tag of the white-list HTTP request in checkPortal.
     */
    private static final String logTag = MainActivity.class.getSimpleName();
    /**
     * Static, so it is shared by every instance; when true, initLaunchFlow takes the no-splash
     * path even if this is not the first launch.
     */
    public static boolean splashShown = false;

    private FrameLayout fragmentGroup;
    public RelativeLayout guideLayer;
    public ImageView guideBuy, guideSale, guideSeller, guidePerson;
    public LinearLayout sellLayout;
    public ImageView sellIcon;
    /**
     * Public so other classes can reach it, but getHomeFragment is the accessor that guards
     * against an unattached fragment.
     */
    public Fragment homeFragment;
    private Fragment messageFragment, mineFragment;
    LinearLayout container;
    SystemBarTintManager statusBarHelper;

    ViewStub privacyStub, homeStub;

    Fragment splashFragment;
    FrameLayout splashLayout;
    RelativeLayout homeLayout;
    private Dialog privacyDialog;

    /**
     * Created while the activity is constructed on the main thread, so the delayed runnables of
     * the sell animations run on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Stays true until setupHome runs, so the first switchFragment(0) from bindViews does not tint
     * the status bar while the splash is still on screen.
     */
    boolean skipStatusBar = true;
    /**
     * Initial tab, taken from the "pageIndex" intent extra in onCreate and onNewIntent; defaults
     * to the home tab 0.
     */
    private int pageIndex = 0;
    private String defaultLatitude = "-1";
    private String defaultLongitude = "-1";
    /**
     * Set only by the agree button; onStop reads it to hide the agreement once the welcome screen
     * has covered this activity.
     */
    private boolean privacyAgreed;

    private TabLinearLayout tabLayout;
    private FragmentManager fragmentManager;
    private Fragment categoryFragment;
    /**
     * tabTitles, unselectedIcons and selectedIcons are parallel arrays indexed by tab position;
     * setupTabs loops over tabTitles.length, so both icon arrays need at least that many entries.
     */
    private String[] tabTitles = {"", "", "", "", ""};
    private int[] unselectedIcons = {R.mipmap.home_unselect_icon, R.mipmap.i_buy_unselect_icon, R.mipmap.i_buy_unselect_icon, R.mipmap.message_unselect_icon, R.mipmap.mine_unselect_icon};
    private int[] selectedIcons = {R.mipmap.home_select_icon, R.mipmap.i_buy_select_icon, R.mipmap.i_buy_select_icon, R.mipmap.rent_select_icon, R.mipmap.mine_select_icon};
    private ArrayList<TabItem> tabItems = new ArrayList<>();

    /**
     * Link span placed over part of the privacy agreement text; a tap opens the privacy page in
     * WebActivity, and updateDrawState draws it red and underlined.
     */
    ClickableSpan privacyLinkSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            WebActivity.startWithTitle(MainActivity.this, UrlUtils.normalizeUrl(UrlConfig.jalvadexMobileHost + UrlConfig.secretPage), "", false);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(MainActivity.this, R.color.red));
            ds.setUnderlineText(true);
        }
    };

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity context such as
     * the application.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("MainActivity", "onCreate");
        BaseApplication application = (BaseApplication) getApplication();
        // If another MainActivity is already tracked and this one is not the task root, this copy
        // closes and the existing one is kept.
        if (application.hasActivity(MainActivity.class.getSimpleName()) && !isTaskRoot()) {
            finish();
            // super.onCreate must still run before returning, because Android throws
            // SuperNotCalledException if an activity's onCreate skips it.
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);

        // Read before bindViews, because setupTabs and switchFragment use pageIndex to pick the
        // first tab.
        if (getIntent().hasExtra("pageIndex")) {
            pageIndex = getIntent().getIntExtra("pageIndex", 0);
        }
        initDeviceParams();

        // Window flags are applied before setContentView so the layout is drawn under the chosen
        // system bar mode from the start.
        setupWindow();
        setContentView(R.layout.a_new_home_frame);

        // Registered before the launch flow starts, so events from the splash and welcome screens
        // (CertifyListener, WelcomeFinishedEvent) reach the subscribers below.
        EventBus.getDefault().register(this);
        initLaunchFlow();
        // Runs after initLaunchFlow because selectTab does nothing until bindViews has set
        // tabLayout.
        handleSchemeIntent(getIntent());
        clearCacheDir();
        // Gives the same intent data to AppSchemeHandler; it is also called again from
        // onNewIntent.
        handleDeepLink();
    }

    /**
     * Fills the common request parameters for AppLogger. The location keys start as "-1" and are
     * replaced by requestLocation once a fix arrives.
     */
    private void initDeviceParams() {
        AppLogger.init(getApplicationContext(), UrlConfig.bizGatewayUrl);
        AppLogger.putParam("client", "android");
        AppLogger.putParam("osVersion", "Android" + Build.VERSION.RELEASE);
        AppLogger.putParam("", DeviceInfoUtil.getModel());
        AppLogger.putParam("clientVersion", AppInfo.getVersionName(getApplicationContext()));
        AppLogger.putParam("uuid1", DeviceIdUtil.getDeviceUuid(getApplicationContext()));
        AppLogger.putParam("uuid", DeviceIdUtil.getAndroidId(getApplicationContext()));
        // Wi-Fi is tested first, so a device with both Wi-Fi and mobile data connected reports
        // "wifi".
        AppLogger.putParam("networkType", (NetworkUtil.isWifiConnected(getApplicationContext())) ? "wifi" :
                (NetworkUtil.isMobileConnected(getApplicationContext())) ? "" : "");
        AppLogger.putParam("build", AppInfo.getVersionCode(getApplicationContext()) + "");
        AppLogger.putParam("macAddress", DeviceInfoUtil.getMacAddress(getApplicationContext()));
        AppLogger.putExtraParam("appId", AppConfig.loginType + "");
        AppLogger.putParam("lat", "-1");
        AppLogger.putParam("lon", "-1");
        AppLogger.putParam("log", "-1");
        AppLogger.putParam("lng", "-1");
        AppLogger.putParam("idad", "");

    }

    /**
     * The superclass is not called, so the fragment manager writes nothing into outState; after
     * recreation, onCreate adds fresh fragments instead of restoring old ones.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Picks one of two start paths. First launch, or splash already shown: the agreement is
     * inflated on first launch only, home becomes visible and setupHome runs now. Otherwise: the
     * splash fragment is shown and the home stub stays GONE, and setupHome waits for the
     * CertifyListener event. In both paths initHomeStub comes before bindViews, because the views
     * bindViews looks up exist only after the stub is inflated.
     */
    private void initLaunchFlow() {
        boolean isFirst = PrefUtils.getFirst(mContext);
        if (isFirst || splashShown) {
            if (isFirst) {
                showPrivacyAgreement();
            }
            initHomeStub();
            showHomeStub();
            bindViews();
            setupHome();
        } else {
            showSplash();
            initHomeStub();
            bindViews();
        }
    }

    /**
     * Looks up the views, then builds tabs and fragments in an order each step depends on:
     * switchFragment needs the fragments from setupFragments, and updateTabsByLogin needs
     * tabLayout.
     */
    private void bindViews() {
        fragmentGroup = (FrameLayout) findViewById(R.id.fl_group);
        container = (LinearLayout) findViewById(R.id.container);
        guideLayer = (RelativeLayout) findViewById(R.id.guide_layer);
        guideBuy = (ImageView) findViewById(R.id.guide_buy);
        guideSale = (ImageView) findViewById(R.id.guide_sale);
        guideSeller = (ImageView) findViewById(R.id.guide_seller);
        guidePerson = (ImageView) findViewById(R.id.guide_person);
        sellLayout = (LinearLayout) findViewById(R.id.sell_layout);
        sellIcon = (ImageView) findViewById(R.id.sell_icon);
        tabLayout = (TabLinearLayout) findViewById(R.id.tablayout);
        setupTabs();
        setupFragments();
        switchFragment(pageIndex);
        updateTabsByLogin();
    }

    private void setupTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            // Each call appends to tabItems, so the list grows by five each time this runs.
            tabItems.add(new TabItemImpl(tabTitles[i], selectedIcons[i], unselectedIcons[i]));
        }
        tabLayout.setTabs(tabItems, 2);
        tabLayout.setOnTabSelectListener(this);
        // Marks the start tab in the bar; the matching fragment is shown separately by
        // switchFragment in bindViews.
        tabLayout.setCurrentTab(pageIndex);
    }

    /**
     * All four fragments are added to frame_layout once and afterwards only hidden or shown, so
     * each keeps its view and state across tab changes. commitAllowingStateLoss commits even after
     * state has been saved, where a plain commit would throw IllegalStateException.
     */
    private void setupFragments() {
        fragmentManager = getSupportFragmentManager();

        homeFragment = new HomeFragment();
        categoryFragment = new CategoryFragment();
        messageFragment = MessageListFragment.newInstance();
        mineFragment = MineCenterFragment.newInstance("", "");

        fragmentManager.beginTransaction()
                .add(R.id.frame_layout, homeFragment)
                .add(R.id.frame_layout, categoryFragment)
                .add(R.id.frame_layout, messageFragment)
                .add(R.id.frame_layout, mineFragment)
                .hide(categoryFragment)
                .hide(messageFragment)
                .hide(mineFragment)
                .show(homeFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Asks UnreadChecker whether there is unread content, then shows or hides the dot on tab 3
     * from the callback.
     */
    private void checkLoginState() {
        UnreadChecker.checkUnread(this, new UnreadChecker.UnreadCallback() {
            @Override
            public void onResult(boolean showMarker) {
                if (showMarker) {
                    enableTabThree();
                } else {
                    disableTabThree();
                }
            }
        });
    }

    /**
     * A logged-out user always gets the dot hidden, with no unread query.
     */
    private void updateTabsByLogin() {
        if (LoginState.isLoggedIn()) {
            checkLoginState();
        } else {
            disableTabThree();
        }
    }

    /**
     * Wrapped in runOnUiThread so it can be called from any thread, such as the UnreadChecker
     * callback.
     */
    public void enableTabThree() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tabLayout.showTabPoint(3);
            }
        });
    }

    public void disableTabThree() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tabLayout.hideTabPoint(3);
            }
        });
    }

    private void bindSellClick() {
        sellLayout.setOnClickListener(this);
    }

    public HomeFragment getHomeFragment() {
        // Returns null until the fragment exists and is attached, so callers must null-check the
        // result.
        return homeFragment != null && homeFragment.isAdded() ? (HomeFragment) homeFragment : null;
    }

    /**
     * Does nothing when the intent has no data URI; otherwise the URI is passed as a string to
     * AppSchemeHandler.
     */
    private void handleDeepLink() {
        if (getIntent() == null || getIntent().getData() == null) {
            return;
        }
        Uri uri = getIntent().getData();
        new AppSchemeHandler(this).handleUrl(UrlUtils.uriToSafeString(uri));
    }

    /**
     * Inflates the agreement overlay and turns characters 4 to 11 of its text into the privacy
     * link; setSpan treats the end index 12 as exclusive. The text must be at least 12 characters
     * long, or setSpan throws IndexOutOfBoundsException.
     */
    private void showPrivacyAgreement() {
        privacyStub = (ViewStub) findViewById(R.id.stub_privacy_agreement);
        View view = privacyStub.inflate();
        TextView privacyContent = (TextView) view.findViewById(R.id.privacy_agree_content);
        SpannableString spannableString = new SpannableString(privacyContent.getText());
        spannableString.setSpan(privacyLinkSpan, 4, 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        privacyContent.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        privacyContent.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(R.id.tv_privacy_no_agree).setOnClickListener(this);
        view.findViewById(R.id.tv_privacy_agree).setOnClickListener(this);
    }

    /**
     * Inflates the home layout at once but keeps it hidden. After inflation,
     * ViewStub.setVisibility acts on the inflated view, which is why showHomeStub can later reveal
     * it through the same stub reference.
     */
    private void initHomeStub() {
        homeStub = (ViewStub) findViewById(R.id.stub_home);
        splashLayout = (FrameLayout) findViewById(R.id.fl_splash);
        homeLayout = (RelativeLayout) findViewById(R.id.rl_home);
        homeStub.inflate();
        homeStub.setVisibility(View.GONE);
    }

    private void showSplash() {
        // The splash background is drawn on the decor view until setupHome makes the window
        // background transparent.
        getWindow().getDecorView().setBackgroundResource(R.drawable.bg_splash);
        splashFragment = new SplashFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        trans.replace(R.id.fl_splash, splashFragment);
        trans.commitAllowingStateLoss();
    }

    public void showHomeStub() {
        homeStub.setVisibility(View.VISIBLE);
    }

    /**
     * Finishes showing home. Clearing skipStatusBar lets later switches to tab 0 tint the status
     * bar. On first launch the update check is left to the WelcomeFinishedEvent handler instead of
     * running here.
     */
    private void setupHome() {
        skipStatusBar = false;
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(1280);
            setStatusBarColor(R.color.color_bar);
        }
        bindSellClick();
        requestLocation();
        if (!PrefUtils.getFirst(mContext)) {
            initHelper();
        }
        fetchDomainWhiteList();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(int resId) {
        // The tint manager is created lazily on the first call and reused; resId must be a color
        // resource.
        if (statusBarHelper == null) {
            statusBarHelper = new SystemBarTintManager(this);
            statusBarHelper.setStatusBarTintEnabled(true);
        }
        statusBarHelper.setTintColor(getResources().getColor(resId));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent has to come first, because handleDeepLink and the pageIndex read below both
        // use getIntent().
        setIntent(intent);
        handleDeepLink();
        if (intent != null && intent.hasExtra("pageIndex")) {
            pageIndex = getIntent().getIntExtra("pageIndex", 0);
            selectTab(pageIndex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For logged-in users the active status is requested on every resume; the callback ignores
        // the response.
        if (LoginState.isLoggedIn()) {
            DataRepository.getInstance().getActiveStatus(this, false, new RequestCallback<ApiResponse<Object>>() {
                @Override
                public void requestCallBack(boolean isSuccess, ApiResponse<Object> response, String token) {

                }
            });
        }
        GlobalFlags.enabled = false;
    }

    @Override
    public void onBackPressed() {
        // a second press within two seconds leaves the app
        if (ViewUtil.isFastClick(2000)) {
            finish();
            // System.exit ends the whole process, not just this activity.
            System.exit(0);
        } else {
            ToastUtil.showToast(mContext, "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View view) {
        // Each branch is guarded by isFastClick, so a quick repeat tap on the same control is
        // dropped.
        switch (view.getId()) {
            case R.id.sell_layout:
                if (!ViewUtil.isFastClick()) {
                    TrackUtils.trackEvent("", "", "", new String[0]);
                    // The animation also opens PubActivity after 200 ms; the icon is turned back
                    // later when a StubModel event calls reverseSellAnimation.
                    playSellAnimation();
                }
                break;
            case R.id.tv_privacy_agree:
                if (!ViewUtil.isFastClick()) {
                    // The agreement stays on screen until onStop, which hides it once
                    // WelcomeActivity has covered this activity.
                    privacyAgreed = true;
                    WelcomeActivity.start(mContext);
                }
                break;
            case R.id.tv_privacy_no_agree:
                if (!ViewUtil.isFastClick()) {
                    showPrivacyHint();
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // privacyStub is non-null here, because privacyAgreed is set only by a button inside the
        // agreement that showPrivacyAgreement inflated.
        if (privacyAgreed && PrefUtils.getFirst(mContext)) {
            privacyStub.setVisibility(View.GONE);
        }
    }

    private void showPrivacyHint() {
        // Skips the dialog while one is already showing, so repeated taps on "no agree" never
        // stack dialogs; once dismissed, the next tap builds a new one.
        if (privacyDialog == null || !privacyDialog.isShowing()) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_privacy_hint, null);
            TextView tvKnow = (TextView) v.findViewById(R.id.tv_i_konw);
            privacyDialog = DialogUtil.createDialog(mContext, v, Gravity.CENTER, 0, false);
            tvKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    privacyDialog.dismiss();
                }
            });
            privacyDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CertifyListener listener) {
        // Acts only while the splash is present; splashFragment is nulled below, so any later
        // CertifyListener event is ignored.
        if (listener == null || splashFragment == null) {
            return;
        }
        showHomeStub();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        trans.remove(splashFragment);
        trans.commitAllowingStateLoss();
        ViewGroup contentParent = (ViewGroup) findViewById(android.R.id.content);
        ((ViewGroup) contentParent.getChildAt(0)).removeView(splashLayout);
        splashFragment = null;
        // setupHome runs here on the splash path, since initLaunchFlow deferred it.
        setupHome();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StubModel stub) {
        // Undoes playSellAnimation: the icon rotates back and returns to full size.
        reverseSellAnimation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountItem item) {
        if (item != null) {
            // Count 17 opens tab 3 through the login check. Count 16 reads the stored promotion
            // id, clears it so it is used only once, and opens ResellListActivity with it. In
            // every case the unread dot is refreshed afterwards.
            if (item.count == 17) {
                checkLoginAndSwitch();
            } else if (item.count == 16) {
                String promotionId = PreferenceUtil.getString(mContext, "small_dog_promotion_id");
                PreferenceUtil.putString(mContext, "small_dog_promotion_id", "");
                ResellListActivity.start(mContext, promotionId);
            }
            updateTabsByLogin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MarkerModel marker) {
        if (marker != null) {
            // Hides the dot on tab 3; exitLoginAndOpenPortal posts this event after logging out.
            disableTabThree();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WelcomeFinishedEvent event) {
        // On first launch this starts the update check that setupHome skipped.
        initHelper();
    }

    private void fetchDomainWhiteList() {
        DataRepository.getInstance().getDomainWhiteList(mContext, false, new RequestCallback<ApiResponse<DomainWhiteList>>() {
            @Override
            public void requestCallBack(boolean isSuccess, ApiResponse<DomainWhiteList> response, String token) {
                // The list is stored only on success with code 0 and a non-empty allowDomain. On
                // any other outcome the value stored earlier under "domain_white_list_str" stays
                // in place.
                if (isSuccess && response != null && 0 == response.code && null != response.data
                        && null != response.data.allowDomain && 0 != response.data.allowDomain.size()) {
                    try {
                        Gson gson = new Gson();
                        String domainWhiteList = gson.toJson(response.data);
                        KvManager.getInstance().put("domain_white_list_str", domainWhiteList);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    private void initHelper() {
        // The listener is set before check(), so the result of this check reaches it; only the
        // no-update result goes on to checkPortal.
        UpdateChecker.getInstance(this).setListener(new UpdateChecker.UpdateListener() {
            @Override
            public void onNoUpdate() {
                checkPortal();
            }

            @Override
            public void onHidden() {
            }
        });
        UpdateChecker.getInstance(this).check();
    }

    // Queries the login white list; a non-zero response code leads to the portal page
    private void checkPortal() {
        if (PrefUtils.getStartWhiteList(mContext)) {
            HashMap<String, String> params = new HashMap<>();
            // Posts an empty parameter map. Code 0 leaves the user where they are. Any other code
            // logs a logged-in user out and then opens the portal, or opens it directly when
            // logged out. A parse exception or an HTTP error also opens the portal. For example, a
            // reply with code 1 while logged in runs exitLoginAndOpenPortal.
            new HttpRequest().url("appVersion/loginWhilteList").tag(logTag).params(params).success(new SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        Gson gson = new Gson();
                        ApiResponse response = (ApiResponse) gson.fromJson(result, new TypeToken<ApiResponse>() {
                        }.getType());
                        if (null != response && 0 != response.code) {
                            if (LoginState.isLoggedIn()) {
                                exitLoginAndOpenPortal();
                            } else {
                                PortalActivity.start(mContext);
                            }
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        PortalActivity.start(mContext);
                    }
                }
            }).error(new ErrorCallback() {
                @Override
                public void onError(int statusCode, String message, Throwable e) {
                    PortalActivity.start(mContext);
                }
            }).method("post").execute();
        }
    }

    private void exitLoginAndOpenPortal() {
        // Clears the local login state first, then asks the login helper to end the session. Only
        // its onSuccess posts MarkerModel (hiding the tab 3 dot) and opens the portal; onError and
        // onFail just log.
        LoginState.logout2();
        LoginState.getLoginHelper().exitLogin(new OnCommonCallback() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new MarkerModel());
                PortalActivity.start(mContext);
                Log.d("exit===onSuccess", "白名单退出成功");
            }

            @Override
            public void onError(String s) {
                Log.e("exit===onError", "" + s);
            }

            @Override
            public void onFail(FailResult failResult) {
                Log.e("exit===onFail", "退出,后台返回onFail" + failResult.getMessage() + ",replycode:" + failResult.getReplyCode());
            }
        });
    }

    /**
     * Empties the "ershou_small" picture directory at startup; any exception is logged and startup
     * carries on.
     */
    private void clearCacheDir() {
        try {
            FileUtil.clearDirectory(FileUtil.getPictureFile("ershou_small").getPath());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void requestLocation() {
        String lat = (String) ChatSession.getParams().get("lat");
        String log = (String) ChatSession.getParams().get("log");
        // When the chat session holds no coordinates, the AppLogger location keys are set back to
        // "-1".
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(log)) {
            AppLogger.putParam("log", "-1");
            AppLogger.putParam("lon", "-1");
            AppLogger.putParam("lng", "-1");
            AppLogger.putParam("lat", "-1");
        }
        // Asks for phone state, location and storage permissions together. Only when allow is true
        // are the device ids read again and a location lookup started.
        requestPermission(new PermissionCallback() {
            @Override
            public void onResult(boolean allow) {
                if (allow) {
                    AppLogger.putParam("uuid1", DeviceIdUtil.getDeviceUuid(getApplicationContext()));
                    AppLogger.putParam("uuid", DeviceIdUtil.getAndroidId(getApplicationContext()));
                    LBSUtil.getLBS(MainActivity.this, new LBSUtil.LocationCallback() {
                        @Override
                        public void onLocated(double lng, double lat, String... addresses) {
                            // Double.MIN_VALUE in either coordinate means no fix, and the "-1"
                            // placeholders are kept. The longitude is written under three keys
                            // (log, lon, lng) and the latitude under "lat".
                            if (lng != Double.MIN_VALUE && lat != Double.MIN_VALUE) {
                                AppLogger.putParam("log", String.valueOf(lng));
                                AppLogger.putParam("lon", String.valueOf(lng));
                                AppLogger.putParam("lng", String.valueOf(lng));
                                AppLogger.putParam("lat", String.valueOf(lat));
                            }
                        }
                    });
                }
            }
        }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void handleSchemeIntent(Intent in) {
        try {
            if (getIntent() == null) {
                Log.w(logTag, "getIntent() == null");
                return;
            }
            Uri uri = getIntent().getData();
            if (uri == null) {
                Log.w(logTag, "uri == null");
                return;
            }
            if ("openapp".equalsIgnoreCase(uri.getScheme())) {
                String host = uri.getHost();
                String path = uri.getPath();
                String page = uri.getQueryParameter("page");
                if ("home".equalsIgnoreCase(page)) {
                    selectTab(0);
                } else if ("category".equalsIgnoreCase(page)) {
                    selectTab(1);
                } else if ("activity".equalsIgnoreCase(page)) {
                } else if ("cart".equalsIgnoreCase(page)) {
                    selectTab(3);
                } else if ("mine".equalsIgnoreCase(page)) {
                    selectTab(4);
                } else if ("product".equalsIgnoreCase(page)) {
                }
            } else {
                Log.w(logTag, "other scheme");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Timeline from the tap: at 0 ms the icon shrinks from 1 to 0.75 over 100 ms; at 100 ms it
     * rotates 0 to 90 degrees over 300 ms and keeps that angle (fillAfter); at 200 ms PubActivity
     * starts with send_event=true. The two translate animations are built but never started.
     */
    private void playSellAnimation() {
        TranslateAnimation translateAnimation =
                new TranslateAnimation(0, 0, DensityUtil.dpToPx(mContext, 200), 0);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setDuration(500);
        TranslateAnimation translateAnimation2 =
                new TranslateAnimation(0, 0, DensityUtil.dpToPx(mContext, 300), 0);
        translateAnimation2.setDuration(800);
        translateAnimation2.setInterpolator(new DecelerateInterpolator());

        RotateAnimation rotateAnimation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(sellIcon, "scaleX", 1f, 0.75f);
        animatorX.setDuration(100);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(sellIcon, "scaleY", 1f, 0.75f);
        animatorY.setDuration(100);
        AnimatorSet arg0 = new AnimatorSet();
        arg0.playTogether(animatorX, animatorY);//设置要播放的动画
        arg0.start();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sellIcon.startAnimation(rotateAnimation);
            }
        }, 100);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext.getApplicationContext(), PubActivity.class);
                intent.putExtra("send_event", true);
                startActivity(intent);
            }
        }, 200);
    }

    /**
     * Mirrors playSellAnimation in reverse order: the rotation 90 to 0 runs first for 300 ms, and
     * the scale back from 0.75 to 1 starts after that delay.
     */
    private void reverseSellAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(sellIcon, "scaleX", 0.75f, 1f);
        animatorX.setDuration(100);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(sellIcon, "scaleY", 0.75f, 1f);
        animatorY.setDuration(100);
        AnimatorSet arg0 = new AnimatorSet();
        arg0.playTogether(animatorX, animatorY);//设置要播放的动画

        sellIcon.startAnimation(rotateAnimation);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                arg0.start();
            }
        }, 300);
    }

    /**
     * When logged out, the portal opens with code 17 and the result is false, so canSelectTab
     * refuses tab 3. When logged in, the status bar is tinted, tab 3 is selected and the result is
     * true. An exception is logged, and the value set so far is returned.
     */
    private boolean checkLoginAndSwitch() {
        final boolean[] ret = {false};
        try {
            if (!LoginState.isLoggedIn()) {
                PortalActivity.startWithCode(mContext, 17);
                ret[0] = false;
            } else {
                setStatusBarColor(R.color.color_bar);
                selectTab(3);
                ret[0] = true;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return ret[0];
    }


    /**
     * Does nothing before bindViews has set tabLayout. It calls onTabSelected directly, so
     * canSelectTab's login check is not applied.
     */
    public void selectTab(int position) {
        if (tabLayout != null) {
            tabLayout.setCurrentTab(position);
            onTabSelected(position);
        }
    }

    @Override
    public void onTabSelected(int position) {
        switchFragment(position);
    }

    @Override
    public void onTabReselected(int position) {
    }

    @Override
    public boolean canSelectTab(int position) {
        if (position == 3) {
            return checkLoginAndSwitch();
        }
        return true;
    }

    /**
     * For positions 0, 1, 3 and 4, each branch hides the other three fragments and shows one, then
     * logs a track event. The status bar is tinted color_bar for 0 (only once skipStatusBar is
     * false) and 1, home_status_color for 4, and left unchanged for 3. Any other position matches
     * no case, so the transaction begun here is never committed.
     */
    private void switchFragment(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (position) {
            case 0:
                transaction
                        .hide(categoryFragment)
                        .hide(messageFragment)
                        .hide(mineFragment)
                        .show(homeFragment)
                        .commitAllowingStateLoss();
                if (!skipStatusBar) {
                    setStatusBarColor(R.color.color_bar);
                }
                TrackUtils.trackEvent("", "", "", new String[0]);
                break;

            case 1:
                fragmentManager.beginTransaction()
                        .hide(homeFragment)
                        .hide(messageFragment)
                        .hide(mineFragment)
                        .show(categoryFragment)
                        .commitAllowingStateLoss();
                setStatusBarColor(R.color.color_bar);
                TrackUtils.trackEvent("", "", "", new String[0]);
                break;

            case 3:
                fragmentManager.beginTransaction()
                        .hide(categoryFragment)
                        .hide(homeFragment)
                        .hide(mineFragment)
                        .show(messageFragment)
                        .commitAllowingStateLoss();
                TrackUtils.trackEvent("", "", "", new String[0]);
                break;
            case 4:
                fragmentManager.beginTransaction()
                        .hide(homeFragment)
                        .hide(categoryFragment)
                        .hide(messageFragment)
                        .show(mineFragment)
                        .commitAllowingStateLoss();
                setStatusBarColor(R.color.home_status_color);
                if (!PrefUtils.getPersonalShow(this)) {

                }
                TrackUtils.trackEvent("", "");
                TrackUtils.trackEvent("", "", "", new String[0]);
                break;
        }
    }

    public void setupWindow() {
        Window window = getWindow();
        // Lollipop and later: the status bar is drawn transparent over the content, and the
        // navigation bar is hidden in sticky immersive mode. KitKat only clears the translucent
        // status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(option);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 10001 with RESULT_OK and non-null data. A SCAN_RESULT that
        // starts with "http" opens in WebActivity; an empty or other result shows a toast instead.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String result = data.getStringExtra("SCAN_RESULT");//result 扫码结果
                if (!TextUtils.isEmpty(result) && result.startsWith("http")) {
                    WebActivity.startWithTitle(mContext, result, "", false);
                } else {
                    ToastUtil.showToast(mContext, "");
                }
            }
        }
    }

}
