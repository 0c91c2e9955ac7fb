/*
 * Runs the app's main screen. A splash fragment covers a swipe-disabled, five-page pager until an
 * EventBus CertifyListener event arrives. That event tears the splash down and starts the
 * post-splash work: status bar tint, the sell button, location permission and lookup, and the
 * update check with its optional login whitelist call. A bottom navigation bar drives the pager
 * through NavigationListener, and the pager's page-change callback checks the matching menu item
 * back. The sell tab never shows its blank page; it plays an icon animation and opens PubActivity,
 * and a StubModel event plays the reverse animation. An openapp launch URI picks the first tab, so
 * handleOpenAppIntent must run before initViews reads initialTab.
 */
package com.jd.jalvadex;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.activity.SplashActivity;
import com.jd.jalvadex.activity.SplashFragment;
import com.jd.jalvadex.event.StubModel;
import com.jd.jalvadex.base.BaseApplication;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.category.CategoryFragment;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.RequestCallback;
import com.jd.jalvadex.helper.BottomNavigationHelper;
import com.jd.jalvadex.helper.UpdateChecker;
import com.jd.jalvadex.home.fragment.HomeFragment;
import com.jd.jalvadex.message.MessageListFragment;
import com.jd.jalvadex.mine.fragment.MineCenterFragment;
import com.jd.jalvadex.publish.PubActivity;
import util.DensityUtil;
import com.jd.jalvadex.utils.LBSUtil;
import com.jd.jalvadex.utils.GlobalFlags;
import com.jd.jalvadex.utils.PrefUtils;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.view.CustomViewPager;
import com.jd.web.urlhandler.AppSchemeHandler;
import com.statusbar.tint.StatusBarTintHelper;

import face.bean.CertifyListener;

import java.util.ArrayList;
import java.util.HashMap;

import response.ApiResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.FileUtil;
import util.ToastUtil;
import util.ViewUtil;
import util.track.TrackUtils;

public class MainActivity2 extends CommonActivity implements View.OnClickListener {

    private static final String TAG = MainActivity2.class.getSimpleName();
    /**
     * Page fragments are created in initViews and held in pager order 0 to 4: home, category, a
     * blank placeholder, the message list and the mine center.
     */
    public Fragment homeFragment;
    private Fragment categoryFragment;
    private Fragment emptyFragment;
    private Fragment messageFragment;
    private Fragment mineFragment;

    private BottomNavigationView bottomNavigation;
    private NavigationListener navigationListener;
    private CustomViewPager viewPager;

    LinearLayout container;

    private FrameLayout fragmentGroup;
    StatusBarTintHelper statusBarHelper;
    public RelativeLayout guideLayout;
    public ImageView guideBuy;
    public ImageView guideSale;
    public ImageView guideSeller;
    public ImageView guidePerson;
    public LinearLayout sellLayout;
    public ImageView sellIcon;


    // 启动屏
    ViewStub splashStub;
    /**
     * showSplash puts splashFragment into splashLayout; while this field is non-null,
     * onEvent(CertifyListener) tears the splash down.
     */
    Fragment splashFragment;
    FrameLayout splashLayout;
    RelativeLayout homeLayout;
    /**
     * Created with the activity on the main thread, so the runnables posted by the sell animations
     * run on the UI thread.
     */
    Handler handler = new Handler();

    /**
     * 初始显示的tab
     * 0:首页, 1:分类, 2:开卖, 3:消息, 4:我的
     */
    private int initialTab = 0;
    private String unusedTabParam = "-1";
    private String unusedTabParam2 = "-1";
    /**
     * True until onSplashFinished runs. While it is true, a home tab click skips setting the
     * status bar tint, so the first programmatic click from initViews does not tint over the
     * splash.
     */
    boolean firstEntry = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("MainActivity", "onCreate");

        // Runs before super.onCreate and passes the launch URI to AppSchemeHandler; onNewIntent
        // repeats this for URIs that arrive later.
        handleIntentUri();

        super.onCreate(savedInstanceState);

        ((BaseApplication)getApplication()).removeActivity(SplashActivity.class.getSimpleName());
        setTransparentStatusBar();
        setContentView(R.layout.a_new_home);
        // Registration must come before the splash can finish, because EventBus does not deliver
        // an ordinary event posted before registration, and only the CertifyListener event ends
        // the splash.
        EventBus.getDefault().register(this);

        // Must run before setupViews: it sets initialTab from an openapp URI, and initViews reads
        // initialTab to decide which navigation item to click.
        handleOpenAppIntent(getIntent());
        setupViews();
        clearErshouCache();
    }


    private void setupViews() {
        PrefUtils.getHomeShow(this).booleanValue();
        // The order matters: the splash fragment is committed first, then the stub is inflated and
        // hidden, and only then are the pager and navigation looked up and built.
        showSplash();
        initStubViews();
        initViews();
    }


    private void initViews() {
        fragmentGroup = (FrameLayout) findViewById(R.id.fl_group);
        container = (LinearLayout) findViewById(R.id.container);
        guideLayout = (RelativeLayout) findViewById(R.id.guide_layer);
        guideBuy = (ImageView) findViewById(R.id.guide_buy);
        guideSale = (ImageView) findViewById(R.id.guide_sale);
        guideSeller = (ImageView) findViewById(R.id.guide_seller);
        guidePerson = (ImageView) findViewById(R.id.guide_person);
        sellLayout = (LinearLayout) findViewById(R.id.sell_layout);
        sellIcon = (ImageView) findViewById(R.id.sell_icon);
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        // Swiping is off, so pages change only through the setCurrentItem calls made by the
        // navigation code.
        viewPager.setPagingEnabled(false);
        // With a limit of 5 and only five pages, every page stays inside the offscreen range
        // whichever page is current.
        viewPager.setOffscreenPageLimit(5);

        homeFragment = new HomeFragment();
        categoryFragment = new CategoryFragment();
        emptyFragment = new Fragment();
        messageFragment = MessageListFragment.newInstance();
        mineFragment = MineCenterFragment.newInstance("", "");

        final ArrayList<Fragment> fragments = new ArrayList<>(5);
        fragments.add(homeFragment);
        fragments.add(categoryFragment);
        fragments.add(emptyFragment);
        fragments.add(messageFragment);
        fragments.add(mineFragment);

        // Serves the fixed fragments list by index, so getCount is always 5 and position 2 is the
        // blank placeholder.
        final FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }

            // This method is left empty, so the base class never detaches a page fragment once it
            // has been instantiated.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Returning false leaves touch events unconsumed by this listener, so the pager's own
        // touch handling still runs.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page index is used directly as the menu item index. This relies on the
                // navigation menu listing its five items in the same order as the fragments list.
                bottomNavigation.getMenu().getItem(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //*******************bottom navigation**********************
        bottomNavigation = (BottomNavigationView)findViewById(R.id.navigation);
        BottomNavigationHelper.init(bottomNavigation);

        navigationListener = new NavigationListener();
        // The listener is attached before the switch below, so the programmatic performClick
        // reaches NavigationListener and selects the page.
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        adjustNavIconSize();
        // A null tint list makes the bar draw each icon in its own drawable colors instead of
        // tinting it.
        bottomNavigation.setItemIconTintList(null);

        switch (initialTab) {
            case 0:
                bottomNavigation.findViewById(R.id.navigation_home).performClick();
                break;
            case 1:
                bottomNavigation.findViewById(R.id.navigation_buy).performClick();
                break;
            case 2:
                bottomNavigation.findViewById(R.id.navigation_sell).performClick();
                break;
            case 3:
                bottomNavigation.findViewById(R.id.navigation_rent).performClick();
                break;
            case 4:
                bottomNavigation.findViewById(R.id.navigation_mine).performClick();
                break;
        }
    }


    private void bindSellClick() {
        // Called only from onSplashFinished, so the sell layout has no click handler while the
        // splash is up.
        sellLayout.setOnClickListener(this);
    }


    private void handleIntentUri() {
        // Intents without data are skipped; otherwise the URI is turned into a string by
        // UrlUtils.uriToSafeString and passed to AppSchemeHandler.
        if (getIntent() != null && getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            new AppSchemeHandler(this).handleUrl(UrlUtils.uriToSafeString(uri));
        }
    }


    private void initStubViews() {
        // 启动屏相关
        splashStub = (ViewStub) findViewById(R.id.stub_home);
        splashLayout = (FrameLayout) findViewById(R.id.fl_splash);
        homeLayout = (RelativeLayout) findViewById(R.id.rl_home);

        // After inflation, a ViewStub's setVisibility applies to the inflated layout, so the home
        // content stays hidden until showHomeStub makes it visible again.
        splashStub.inflate();
        splashStub.setVisibility(View.GONE);
    }


    private void showSplash() {
        // The decor view shows the splash drawable behind everything until onSplashFinished
        // replaces the window background.
        getWindow().getDecorView().setBackgroundResource(R.drawable.bg_splash);
        splashFragment = new SplashFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_splash, splashFragment);
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost of losing this transaction if the activity is restored.
        ft.commitAllowingStateLoss();
    }


    public void showHomeStub() {
        splashStub.setVisibility(View.VISIBLE);
    }


    /**
     * Runs from onEvent(CertifyListener) after the splash fragment and layout are removed.
     */
    private void onSplashFinished() {
        firstEntry = false;

        if(Build.VERSION.SDK_INT >= 19) {
            View view = this.getWindow().getDecorView();
            // setSystemUiVisibility replaces the whole flag set. This drops the hide-navigation
            // and immersive flags set in setTransparentStatusBar and lets content lay out under
            // the status bar.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setStatusBarColor(R.color.color_bar);

        bindSellClick();
        // The location lookup and the update check start only once the splash has gone, not in
        // onCreate.
        requestLocation();
        initHelper();
        getWindow().setBackgroundDrawableResource(android.R.drawable.screen_background_light_transparent);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(int colorId) {
        // The helper is created once and reused; later calls only change the tint color.
        if (statusBarHelper == null) {
            statusBarHelper = new StatusBarTintHelper(this);
            statusBarHelper.setTintEnabled(true);
        }

        statusBarHelper.setTintColor(getResources().getColor(colorId));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that handleIntentUri reads the new intent's data instead of the
        // launch intent. The openapp tab choice is not applied again here.
        setIntent(intent);
        handleIntentUri();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // For logged-in users, DataRepository is asked for the active status on every resume, and
        // the callback ignores the result.
        if (LoginState.isLoggedIn()) {
            DataRepository.getInstance().getActiveStatus(this, false, new RequestCallback<ApiResponse<Object>>() {
                @Override
                public void requestCallBack(boolean success, ApiResponse<Object> response, String message) {

                }
            });
        }

        // GlobalFlags.enabled is reset to false on every resume, whichever screen set it.
        GlobalFlags.enabled = false;
    }

    @Override
    public void onBackPressed() {
        // When ViewUtil.isFastClick(2000) returns true, the activity finishes and System.exit(0)
        // ends the whole process; otherwise only a toast is shown.
        if (ViewUtil.isFastClick(2000)) {
            finish();
            System.exit(0);
        }
        else {
            ToastUtil.showToast(mContext, "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sell_layout:
                // A click that ViewUtil.isFastClick() flags is ignored, so rapid taps do not stack
                // animations or launch PubActivity several times.
                if (!ViewUtil.isFastClick()) {
                    playSellAnimation();
                }
                break;
        }
    }

    /**
     * 认证完成
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CertifyListener listener) {
        // Tears down the splash only while splashFragment is set. It shows the home stub if it is
        // hidden, removes the fragment, detaches splashLayout, and then runs onSplashFinished.
        if (listener != null) {
            if (splashFragment != null) {
                if (splashStub.getVisibility() == View.GONE) {
                    showHomeStub();
                }

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.remove(splashFragment);
                ft.commitAllowingStateLoss();

                // remove splash layout
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                viewGroup.removeView(splashLayout);

                onSplashFinished();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StubModel stubModel) {
        // Undoes what playSellAnimation did to sellIcon: the 90-degree rotation and the 75% scale.
        playSellReverseAnimation();
    }


    private void initHelper() {
        // The listener is set before check() so that its callbacks are in place. Only onNoUpdate
        // goes on to the whitelist request; onHidden does nothing.
        UpdateChecker.getInstance(this).setListener(new UpdateChecker.UpdateListener() {
            @Override
            public void onNoUpdate() {
                checkLoginWhitelist();
            }

            @Override
            public void onHidden() {
            }
        });

        UpdateChecker.getInstance(this).check();
    }


    /**
     * 整个APP上线，通知是否要开启登录
     */
    private void checkLoginWhitelist() {
        // Skipped unless the start-whitelist preference is true. A parsed response with a nonzero
        // code opens PortalActivity, and so do a parse exception and a request error. Code 0, or a
        // null parse result, leaves the user on this screen.
        if (PrefUtils.getStartWhiteList(mContext)) {
            HashMap<String, String> map = new HashMap<>();

            HttpRequest request = new HttpRequest();
            // Posts an empty parameter map, tagged with TAG, the class's simple name.
            request.url("appVersion/loginWhilteList").tag((Object) TAG).params(map).success(new SuccessCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        ApiResponse<Object> apiResponse = new Gson().fromJson(
                                response, new TypeToken<ApiResponse<Object>>() {
                                }.getType());
                        if (apiResponse != null && apiResponse.code != 0) {
                            PortalActivity.start(mContext);
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        PortalActivity.start(mContext);
                    }
                }
            }).error(new ErrorCallback() {
                @Override
                public void onError(int errorCode, String errorMsg, Throwable e) {
                    PortalActivity.start(mContext);
                }
            }).method("post").send();
        }
    }

    private void clearErshouCache() {
        try {
            // Empties the picture directory named ershou_small on every start; any exception is
            // printed and startup continues.
            FileUtil.clearDirectory(FileUtil.getPictureFile("ershou_small").getPath());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    public void requestLocation() {
        // Reads "lat" and "log" from ChatSession params. If either is empty, all four AppLogger
        // location keys are first set to "-1", so they hold a placeholder until a real fix
        // overwrites them.
        String lat = (String) ChatSession.getParams().get("lat");
        String lng = (String) ChatSession.getParams().get("log");
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            AppLogger.put("log", "-1");
            AppLogger.put("lon", "-1");
            AppLogger.put("lng", "-1");
            AppLogger.put("lat", "-1");
        }
        // Asks for five permissions in one call, and LBSUtil starts only when the callback reports
        // them granted.
        requestPermission(new CommonActivity.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    LBSUtil.getLBS(MainActivity2.this, new LBSUtil.LocationCallback() {
                        @Override
                        public void onLocated(double longitude, double latitude, String... args) {
                            // Double.MIN_VALUE in either coordinate skips the update. Otherwise
                            // the longitude is written under three keys, "log", "lon" and "lng",
                            // and the latitude under "lat".
                            if (longitude != Double.MIN_VALUE && latitude != Double.MIN_VALUE) {
                                AppLogger.put("log", String.valueOf(longitude));
                                AppLogger.put("lon", String.valueOf(longitude));
                                AppLogger.put("lng", String.valueOf(longitude));
                                AppLogger.put("lat", String.valueOf(latitude));
                            }
                        }
                    });
                }
            }
        }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    /**
     * 解析openapp://scheme
     */
    private void handleOpenAppIntent(Intent intent) {
        try {
            if (getIntent() == null) {
                Log.w(TAG, "getIntent() == null");
                return;
            }

            Uri uri = getIntent().getData();
            if (uri == null) {
                Log.w(TAG, "uri == null");
                return;
            }

            if ("openapp".equalsIgnoreCase(uri.getScheme())) {
                uri.getHost();
                uri.getPath();
                String page = uri.getQueryParameter("page");

                if ("home".equalsIgnoreCase(page)) {
                    initialTab = 0;
                }
                else if ("category".equalsIgnoreCase(page)) {
                    initialTab = 1;
                }
                else if ("activity".equalsIgnoreCase(page)) {
                    initialTab = 2;
                }
                else if ("cart".equalsIgnoreCase(page)) {
                    initialTab = 3;
                }
                else if ("mine".equalsIgnoreCase(page)) {
                    initialTab = 4;
                }
                else if ("product".equalsIgnoreCase(page)) {
                }
            }
            else {
                Log.w(TAG, "other scheme");
            }
        }
        catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    private void playSellAnimation() {
        TranslateAnimation startTranslate = new TranslateAnimation(0, 0, DensityUtil.dpToPx(mContext, 200), 0);
        startTranslate.setInterpolator(new AccelerateInterpolator());
        startTranslate.setDuration(500);

        TranslateAnimation endTranslate = new TranslateAnimation(0, 0, DensityUtil.dpToPx(mContext, 300), 0);
        endTranslate.setDuration(800);
        endTranslate.setInterpolator(new DecelerateInterpolator());

        final RotateAnimation rotateAnimation = new RotateAnimation(0, 90,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);

        // Timeline: at 0 ms the icon shrinks to 75% on both axes over 100 ms. At 100 ms a 300 ms
        // rotation to 90 degrees starts, and fillAfter keeps it there. At 200 ms PubActivity opens
        // with send_event set to true, while the rotation is still running.
        ObjectAnimator anim0 = ObjectAnimator.ofFloat(sellIcon, "scaleX", 1.0f, 0.75f);
        anim0.setDuration(100);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(sellIcon, "scaleY", 1.0f, 0.75f);
        anim1.setDuration(100);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(anim0, anim1);
        animatorSet.start();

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


    private void playSellReverseAnimation() {
        // Reverses playSellAnimation in the opposite order. It first rotates from 90 back to 0
        // over 300 ms, then at 300 ms scales from 75% back to full size over 100 ms.
        final RotateAnimation rotateAnimation = new RotateAnimation(90, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);

        ObjectAnimator anim0 = ObjectAnimator.ofFloat(sellIcon, "scaleX", 0.75f, 1.0f);
        anim0.setDuration(100);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(sellIcon, "scaleY", 0.75f, 1.0f);
        anim1.setDuration(100);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(anim0, anim1);

        sellIcon.startAnimation(rotateAnimation);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animatorSet.start();
            }
        }, 300);
    }


    private boolean switchToMessageTab() {
        // The one-element array lets the anonymous EMCallBack write a result. The method returns
        // whatever the array holds at that moment, and writes from callbacks that run later cannot
        // change what was already returned.
        final boolean[] result = {false};

        try {
            // Not logged in: PortalActivity opens and false is returned, so the message item is
            // not checked in the bar.
            if (!LoginState.isLoggedIn()) {
                PortalActivity.start(mContext);
                result[0] = false;
                return result[0];
            }

            // Chat is already connected, so the method tints the bar, jumps to page 3 and returns
            // true.
            if (EMClient.getInstance().isConnected()) {
                setStatusBarColor(R.color.color_bar);
                viewPager.setCurrentItem(3, false);
                return true;
            }

            // 已登录，Chat未连接，登录Chat
            LoginState.loginIm(new EMCallBack() {
                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setStatusBarColor(R.color.color_bar);
                            viewPager.setCurrentItem(3, false);
                        }
                    });
                    result[0] = true;
                }

                @Override
                public void onError(int code, String error) {
                    Log.e("message", "error: " + error);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "");
                        }
                    });
                    result[0] = true;
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }
        catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return result[0];
    }


    private void adjustNavIconSize() {
        // Assumes the BottomNavigationView's first child is its menu view and that each item holds
        // a view with id icon. Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so each icon becomes 20 dp
        // square. For example, density 2.625 gives 52.5, which the int cast truncates to 52 px.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i++) {
            View iconView = bottomNavigationMenuView.getChildAt(i).findViewById(R.id.icon);
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // set your height here
            layoutParams.height = (int) TypedValue.applyDimension(1, 20, displayMetrics);
            // set your width here
            layoutParams.width = (int) TypedValue.applyDimension(1, 20, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }
    }



    public void setTransparentStatusBar() {
        Window window = getWindow();

        // On API 21 and up: translucent status is cleared, navigation is hidden in sticky
        // immersive mode, and the window draws a transparent status bar. On 19 and 20 only the
        // translucent flag is cleared, and below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }
        else if(Build.VERSION.SDK_INT >= 19) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * Returning true checks the tapped item in the bar, and returning false keeps the previous
     * item checked. Every branch returns true except the message tab, whose result comes from
     * switchToMessageTab.
     */
    class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    if (!firstEntry) {
                        setStatusBarColor(R.color.color_bar);
                    }
                    viewPager.setCurrentItem(0, false);
                    TrackUtils.trackEvent("", "", "");
                    return true;

                case R.id.navigation_buy:
                    setStatusBarColor(R.color.color_bar);
                    viewPager.setCurrentItem(1, false);
                    TrackUtils.trackEvent("", "", "");
                    return true;

                case R.id.navigation_sell:
                    // Returns true without changing the pager page, so the bar shows sell as
                    // checked while the previous page stays on screen.
                    setStatusBarColor(R.color.color_bar);
                    playSellAnimation();
                    TrackUtils.trackEvent("", "", "");
                    return true;

                case R.id.navigation_rent:
                    return switchToMessageTab();

                case R.id.navigation_mine:
                    // The mine tab uses home_status_color, while the other tabs use color_bar.
                    setStatusBarColor(R.color.home_status_color);
                    if (!PrefUtils.getPersonalShow(MainActivity2.this)) {
                    }
                    viewPager.setCurrentItem(4, false);
                    TrackUtils.trackPage("", "");
                    TrackUtils.trackEvent("", "", "");
                    return true;
            }

            return false;
        }
    }
}
