/*
 * Shows a URL in a WebView with an optional title bar. Callers start it through a launch helper,
 * which puts url, title and showTitle into the intent, and onCreate reads them back. Navigation
 * stays inside the WebView until a URL begins with RETURN_URL. That URL ends the activity with
 * RESULT_OK, so a caller that used startActivityForResult can react.
 */
package com.jalvadex.shop_detail.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.utils.UrlUtils;

/**
 * 简单的网页页面。returnUrl 之外的页面在本页打开；打开以 returnUrl 开头的地址时以 RESULT_OK 返回调用方。
 */
public class NewWebActivity extends CommonActivity {

    /**
     * This prefix is checked against every URL the page navigates to. Matching is plain
     * startsWith, so any longer URL that begins with it also closes the page.
     */
    private static final String RETURN_URL = "http://wjlogina";

    /**
     * Use this overload when the caller needs RESULT_OK delivered to onActivityResult under
     * requestCode.
     */
    public static void launch(Activity activity, String url, String title, boolean showTitle, int requestCode) {
        activity.startActivityForResult(intent(activity, url, title, showTitle), requestCode);
    }

    public static void launch(Context context, String url, String title, boolean showTitle) {
        Intent intent = intent(context, url, title, showTitle);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. This
        // variant never delivers a result.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The extra keys set here must match the ones onCreate reads.
     */
    private static Intent intent(Context context, String url, String title, boolean showTitle) {
        Intent intent = new Intent(context, NewWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("showTitle", showTitle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_web);
        View titleBar = findViewById(R.id.title_bar);
        // showTitle defaults to false, so the bar stays hidden unless the caller asks for it. The
        // title text is set either way.
        titleBar.setVisibility(getIntent().getBooleanExtra("showTitle", false) ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.bar_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading this URL. The result is set before
                // finish so the caller receives RESULT_OK.
                if (url.startsWith(RETURN_URL)) {
                    setResult(RESULT_OK);
                    finish();
                    return true;
                }
                // false lets the WebView load every other URL itself.
                return false;
            }
        });
        String url = getIntent().getStringExtra("url");
        // A missing or empty url leaves the WebView blank. Any other url goes through
        // UrlUtils.normalizeUrl before loading.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(UrlUtils.normalizeUrl(url));
        }
    }
}
