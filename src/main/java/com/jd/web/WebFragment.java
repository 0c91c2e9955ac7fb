/*
 * Shows one starting URL in a com.tencent.smtt WebView that sits inside a pull-to-refresh layout.
 * The URL and its flags come from the arguments built by newInstance, can be replaced by saved
 * state in onCreate, and are rewritten for one gateway setting before use. The view is inflated in
 * onCreateView, but WebView setup and the first load wait until LazyFragment calls initLazyData,
 * and configureWebView must run before loadUrl there. For a logged-in user, a matching URL is
 * first exchanged through UrlUtils.requestJumpToken, and some failure codes log the user out.
 * After the first resume, resuming or becoming visible reloads the page when autoRefresh is set.
 */
package com.jd.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ihongqiqu.session.ChatSession;
import com.jd.jalvadex.R;
import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.event.MarkerModel;
import com.jd.jalvadex.fragment.LazyFragment;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.UrlUtils;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;
import java.util.regex.Pattern;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

import org.greenrobot.eventbus.EventBus;

import refreshfragment.EmptyView;

import util.DeviceInfoUtil;
import util.ToastUtil;

public class WebFragment extends LazyFragment {

    private WebView webView;
    private SwipeRefreshLayout refreshLayout;
    private EmptyView emptyView;
    private PageListener listener;
    /**
     * Starting URL, taken from the arguments or from saved state. loadUrl overwrites it with
     * location parameters added.
     */
    private String url;
    /**
     * Last URL reported by the page-finished callback. It stays null until a page finishes, and it
     * is what onSaveInstanceState stores.
     */
    private String pageUrl;
    protected FragmentActivity activity;
    private String userAgent;
    private boolean isJump = false; // url是否执行了后台跳转
    /**
     * Cleared by the first onResume, so onResume and setUserVisibleHint skip reloading until the
     * fragment has resumed once.
     */
    private boolean firstResume = true;
    //是否自动刷新（resume和可见切换）
    private boolean autoRefresh = false;
    //是否需要判断登录态(请求跳转Token接口)
    private boolean checkLogin = true;
    /**
     * Kept so a value set before the view exists can still be applied at the end of
     * configureWebView.
     */
    private boolean refreshEnabled = true;

    public boolean finished = false;

    public static WebFragment newInstance(@NonNull String url) {
        // Both isJump and autoRefresh default to false.
        return newInstance(url, false, false);
    }

    public static WebFragment newInstance(@NonNull String url, boolean isJump) {
        return newInstance(url, isJump, false);
    }

    public static WebFragment newInstance(@NonNull String url, boolean isJump, boolean autoRefresh) {
        // The bundle keys must match the ones read in onCreate and written in onSaveInstanceState.
        WebFragment webFragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("isJump", isJump);
        bundle.putBoolean("isAutoRefresh", autoRefresh);
        webFragment.setArguments(bundle);
        return webFragment;
    }

    public void setCheckLogin(boolean checkLogin) {
        // This only takes effect if called before initLazyData runs loadUrl. False skips the token
        // exchange.
        this.checkLogin = checkLogin;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read first and saved state overrides them. Saved isJump and autoRefresh
        // always win, but url is replaced only by a non-empty saved page URL, so a null pageUrl
        // keeps the argument.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            isJump = getArguments().getBoolean("isJump");
            autoRefresh = getArguments().getBoolean("isAutoRefresh");
        }
        if (savedInstanceState != null) {
            if (!TextUtils.isEmpty(savedInstanceState.getString("url"))) {
                url = savedInstanceState.getString("url");
            }
            isJump = savedInstanceState.getBoolean("isJump");
            autoRefresh = savedInstanceState.getBoolean("isAutoRefresh");
        }

        this.activity = this.getActivity();
        // Runs after saved state is applied, so a restored URL is rewritten as well.
        rewriteUrl();
    }

    private void rewriteUrl() {
        // Only when the gateway config equals one of two exact values, http or https, is the
        // mobile host swapped for its gm-prefixed form. String.replace changes every occurrence in
        // the URL.
        if (!TextUtils.isEmpty(url) && ("https://bizgwgm.jalvadex.com/".equals(UrlConfig.bizGatewayUrl)|| "http://bizgwgm.jalvadex.com/".equals(UrlConfig.bizGatewayUrl))) {
            if (url.contains("//m.jalvadex.com")) {
                url = url.replace("//m.jalvadex.com", "//gm.m.jalvadex.com");
            }
        }
    }

    private void loadUrl(){
        try {
            // Whole-string, case-insensitive match of an http or https URL on either of two
            // domains. Any subdomain and an optional port are allowed, followed optionally by a
            // path, query or fragment.
            Pattern URL_PATTERN_KEY = Pattern.compile("^((http|https)://)([^/?#@]*\\.)?((jd|paipai)\\.com)(:\\d+)?([/?#].*)?", Pattern.CASE_INSENSITIVE);

            // 附加经纬度参数
            if (!TextUtils.isEmpty(url)) {
                // Location is appended only when the map is non-null and non-empty. A missing or
                // empty value becomes "-1": a map holding only lon=116.3 adds lon=116.3 and
                // lat=-1.
                Map<String, String> maps = ChatSession.getLocation();
                if (maps != null && maps.size() > 0) {
                    String lon = maps.get("lon");
                    String lat = maps.get("lat");
                    if (TextUtils.isEmpty(lon)) {
                        lon = "-1";
                    }
                    if (TextUtils.isEmpty(lat)) {
                        lat = "-1";
                    }
                    url = UrlUtils.appendQueryParam(url, "lon", lon);
                    url = UrlUtils.appendQueryParam(url, "lat", lat);
                }
            }

            // The token exchange needs all four conditions: logged in, checkLogin true, a pattern
            // match, and no pro host in the URL. Otherwise the URL loads directly.
            if (LoginState.isLoggedIn() && checkLogin && url != null && URL_PATTERN_KEY
                    .matcher(url).matches() && !url.contains("pro.m.jd.com")) {
                UrlUtils.requestJumpToken(url, new UrlUtils.JumpCallback() {
                    @Override
                    public void onSuccess2(final String url, String localJumpMobile) {
                        Log.e("WebFragment", "url:" + url);
                        // onDestroy sets webView to null, so this check skips the load once the
                        // fragment is torn down.
                        if (webView != null) {
                            webView.loadUrl(url);
                        }
                    }

                    //需清登录态。
                    @Override
                    public void onFailure(byte errorCode, String errMsg) {
                        // Codes 11 to 14 clear login, first locally and then through the login
                        // SDK. Only after the SDK succeeds does it post MarkerModel, finish the
                        // activity and open PortalActivity with the field url. SDK errors and
                        // failures are ignored.
                        if (errorCode == 11 ||
                            errorCode == 12 ||
                            errorCode == 13 ||
                                errorCode == 14) {
                            LoginState.logout2();
                            LoginState.getLoginHelper().exitLogin(new OnCommonCallback() {
                                @Override
                                public void onSuccess() {
                                    EventBus.getDefault().post(new MarkerModel());

                                    ToastUtil.showToast(activity, "登录态已过期，请重新登录");
                                    activity.finish();
                                    PortalActivity.start(activity, url);
                                }

                                @Override
                                public void onError(String msg) {

                                }

                                @Override
                                public void onFail(FailResult failResult) {

                                }
                            });
                        } else {
                            // Any other error code loads the URL without an exchanged token.
                            Log.e("WebFragment", "loadUrl:" + url);
                            if (webView != null) {
                                webView.loadUrl(url);
                            }
                        }
                    }
                });
            } else {
                Log.e("WebFragment", "loadUrl:" + url);
                if (webView != null) {
                    webView.loadUrl(url);
                }
            }
        } catch (Exception e) {
            // Any exception in this method is printed and swallowed, and the page is left
            // unloaded.
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Needs webView and refreshLayout from onCreateView and activity from onCreate.
     * Listener-dependent parts capture whatever listener is set at this moment.
     */
    private void configureWebView() {
        // webView 配置
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Remote content debugging is switched on only for debuggable builds.
        if ((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        JalvaDexWebViewClient jalvaDexWebViewClient = new JalvaDexWebViewClient(isJump, activity, this);
        // One finished page reports its URL to the listener, records it in pageUrl, and stops the
        // spinner started below.
        jalvaDexWebViewClient.setPageFinishedListener(new JalvaDexWebViewClient.PageFinishedListener() {
            @Override
            public void onPageFinished(String url) {
                if (listener != null) {
                    listener.onPageUrlReceived(url);
                }
                pageUrl = url;
                // 关闭下拉刷新
                refreshLayout.setRefreshing(false);

            }
        });
        webView.setWebViewClient(jalvaDexWebViewClient);
        // The chrome client gets the listener value at this point. A later setListener reaches the
        // page-finished callback, which reads the field, but not this client.
        webView.setWebChromeClient(new JalvaDexChromeClient(activity, listener));

        // setUseWideViewPort方法设置webview推荐使用的窗口，使html界面自适应屏幕
        webView.getSettings().setUseWideViewPort(true);

        // 设置WebView是否保存密码
        webView.getSettings().setSavePassword(true);

        // 设置WebView中影响布局的算法。有种值：NARROW_COLUMNS、NORMAL、SINGLE_COLUMN
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置UA
        userAgent = webView.getSettings().getUserAgentString();
        // Result is "<versionName>;<original UA>; JDAPPERSHOU_ANDROID", for example
        // "2.1.0;Mozilla/5.0 ...; JDAPPERSHOU_ANDROID".
        String newUserAgent = DeviceInfoUtil.getAppVersionName(activity) + ";"
                + userAgent
                + "; " + "JDAPPERSHOU_ANDROID";
        webView.getSettings().setUserAgentString(newUserAgent);

        // 设置是否支持Geolocation
        webView.getSettings().setGeolocationEnabled(true);
        // Geolocation data goes into the app-private "database" directory.
        String appCachePath = getActivity().getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        webView.getSettings().setGeolocationDatabasePath(appCachePath);

        // 使用默认缓存策略
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // 设置WebView是否使用DOM storage API
        webView.getSettings().setDomStorageEnabled(true);

        // 设置WebView是否使用database存储API
        webView.getSettings().setDatabaseEnabled(true);

        // 设置WebView是否启用应用缓存
        webView.getSettings().setAppCacheEnabled(true);

        // 设置应用缓存区大小
        webView.getSettings().setAppCacheMaxSize(20 * 1024 * 1024);

        // 设置WebView的图片渲染优先级
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 设置WebView中加载网页图像是否可用，当加载的网页没有图像时可以显著加快网页加载速度
        webView.getSettings().setBlockNetworkImage(true);
        if (Build.VERSION.SDK_INT >= 21) {
            //设置http、https混合加载为兼容模式（2：不允许不安全脚本）
            webView.getSettings().setMixedContentMode(2);
        }
        // 设置下载监听
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                // Only the download URL is used. It is handed to whatever activity handles
                // ACTION_VIEW for it.
                Uri uri = Uri.parse(s);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // Page JavaScript reaches JsBridge as the global object "android".
        webView.addJavascriptInterface(new JsBridge(activity), "android");

        refreshLayout.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the current page, and the page-finished callback stops the
                // spinner.
                webView.reload();
            }
        });
        // Measuring first lets the spinner show before the layout has been laid out. It then stays
        // on until the first page finishes.
        refreshLayout.measure(0, 0);
        refreshLayout.setRefreshing(true);
        refreshLayout.setCanChildScrollUpCallback(new SwipeRefreshLayout.CanChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp2() {
                Log.i("WebFragment", "mWebView.getWebScrollY()-getWebScrollX() : " + webView.getWebScrollY() + "-" + webView.getWebScrollX());
                // A scroll offset above zero means the page can still scroll up, so the pull goes
                // to the page instead of refreshing.
                return webView.getWebScrollY() > 0;
            }
        });
        refreshLayout.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touch handling to the layout itself.
                return false;
            }
        });
        if (refreshLayout != null) {
            // Applies any value set earlier through setRefreshEnabled.
            refreshLayout.setEnabled(refreshEnabled);
        }
    }

    public void reload() {
        // Requires initLazyData to have run and onDestroy not to have run.
        webView.reload();
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public int getLayoutId() {
        // Subclasses may return another layout, but it must contain wv_content, srl_pulltorefresh
        // and empty.
        return R.layout.fragment_web;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        webView = (WebView) view.findViewById(R.id.wv_content);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_pulltorefresh);
        emptyView = (EmptyView) view.findViewById(R.id.empty);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the current page, not the starting URL, so a recreated fragment reopens where the
        // user was.
        outState.putString("url", pageUrl);
        outState.putBoolean("isJump", isJump);
        outState.putBoolean("isAutoRefresh", autoRefresh);
        super.onSaveInstanceState(outState);
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        // Stops loading and detaches the download listener before destroying the view. Nulling
        // webView makes late token callbacks skip loading.
        if (webView != null) {
            webView.stopLoading();
            webView.setDownloadListener(null);
            webView.removeAllViews();
            webView.destroy();
            listener = null;
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reloads only when becoming visible after the first resume and with autoRefresh set.
        if (isVisibleToUser && !firstResume && autoRefresh) {
            webView.reload();
        }
    }

    @Override
    protected void initLazyData() {
        // Settings, clients, user agent and bridge must be in place before the first request.
        configureWebView();
        // 加载URL
        loadUrl();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume is skipped because initLazyData performs the initial load.
        if (firstResume) {
            firstResume = false;
        } else {
            if (autoRefresh) {
                webView.reload();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 9901 calls the page's scanQRCodeCallBack function
        // with no arguments.
        if (requestCode == 9901 && resultCode == Activity.RESULT_OK) {
            webView.loadUrl("javascript:scanQRCodeCallBack()");
        }
    }

    public interface PageListener {
        /**
         * Only this method is called from this class. The whole listener is also passed to
         * JalvaDexChromeClient.
         */
        void onPageUrlReceived(String url);

        void onPageUrl(String url);

        void onProgress(int progress);
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        // Safe to call before the view exists, because configureWebView applies the stored value
        // later.
        if (refreshLayout != null) {
            refreshLayout.setEnabled(this.refreshEnabled);
        }
    }

    //滚动到顶部
    public void scrollToTop() {
        // Sets both documentElement and body scrollTop, since pages may scroll either element.
        webView.loadUrl("javascript:document.documentElement.scrollTop=document.body.scrollTop=0;");
    }

    public WebView getWebView() {
        return webView;
    }
    /**
     * 返回上一个页面
     * @return true消耗事件,吞掉后退键, false不消耗后退键
     */
    public boolean goBackIfPossible(){
        // The cast to WebActivity throws when the host is another activity, and that exception is
        // ignored. Going back in history still happens.
        if (webView.canGoBack()) {
            try {
                ((WebActivity)activity).hideActions();
            } catch (Exception e) {
            }
            webView.goBack();
            return true;
        }
        else {
            return false;
        }
    }

}
