/*
 * Decides what happens when a page navigates. For each URL it builds a fresh chain of handlers:
 * app scheme, then login, then external intent, and, only when isJump is set, a handler that opens
 * the URL as a new web page. Its result tells the WebView whether the URL was taken over. When a
 * page finishes, it turns network images back on and notifies the listener.
 */
package com.jd.web;

import android.support.v4.app.FragmentActivity;

import com.jd.web.urlhandler.AppSchemeHandler;
import com.jd.web.urlhandler.ExternalIntentHandler;
import com.jd.web.urlhandler.LoginUrlHandler;
import com.jd.web.urlhandler.UrlHandler;
import com.jd.web.urlhandler.WebPageHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 网页内的跳转先交给 url 处理链：app scheme、登录、外部 scheme，isJump 时再交给新的网页页面。
 */
public class JalvaDexWebViewClient extends WebViewClient {

    private final boolean isJump;
    private final FragmentActivity activity;
    private PageFinishedListener pageFinishedListener;

    public JalvaDexWebViewClient(boolean isJump, FragmentActivity activity, WebFragment fragment) {
        this.isJump = isJump;
        this.activity = activity;
    }

    public void setPageFinishedListener(PageFinishedListener pageFinishedListener) {
        this.pageFinishedListener = pageFinishedListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The chain is rebuilt for every navigation, so no handler state carries over from one URL
        // to the next.
        AppSchemeHandler appSchemeHandler = new AppSchemeHandler(activity);
        appSchemeHandler.setWebView(view);
        UrlHandler loginUrlHandler = new LoginUrlHandler(activity);
        UrlHandler externalIntentHandler = new ExternalIntentHandler(activity);
        appSchemeHandler.setNextHandler(loginUrlHandler);
        loginUrlHandler.setNextHandler(externalIntentHandler);
        // Without isJump the chain ends after the external handler, so nothing in it opens a new
        // web page.
        if (isJump) {
            externalIntentHandler.setNextHandler(new WebPageHandler(activity, true));
        }
        // A true result stops the WebView from loading the URL itself.
        return appSchemeHandler.handleUrl(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 页面加载完再加载图片
        view.getSettings().setBlockNetworkImage(false);
        // Called after images are unblocked, so the listener sees a page that is already loading
        // its images.
        if (pageFinishedListener != null) {
            pageFinishedListener.onPageFinished(url);
        }
    }

    public interface PageFinishedListener {
        void onPageFinished(String url);
    }
}
