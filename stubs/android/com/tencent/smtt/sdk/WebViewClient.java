// Stand-in for the Tencent X5 (TBS) SDK's WebViewClient: the system web view's client events, handed on by
// com.tencent.smtt.sdk.WebView with that view as the first argument.
package com.tencent.smtt.sdk;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
