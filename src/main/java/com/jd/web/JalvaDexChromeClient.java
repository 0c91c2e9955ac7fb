/*
 * Relays page progress and the current URL to the fragment's PageListener. For web file inputs,
 * both chooser callbacks store the page's result callback in FileChooser and then open the system
 * content picker with request code 1. The activity has to hand the picked result back through
 * those static fields.
 */
package com.jd.web;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 把加载进度和页面地址交给 WebFragment.PageListener，网页选文件时打开系统的文件选择（请求码 1）。
 */
public class JalvaDexChromeClient extends WebChromeClient {

    private final FragmentActivity activity;
    private final WebFragment.PageListener listener;

    public JalvaDexChromeClient(FragmentActivity activity, WebFragment.PageListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (listener != null) {
            listener.onProgress(newProgress);
            // The URL is reported together with every progress update, not just once per page.
            listener.onPageUrl(view.getUrl());
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        FileChooser.filePathCallback = uploadFile;
        openChooser(acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        FileChooser.filePathCallbacks = filePathCallback;
        // Only the first accept type is used. With no params or an empty list, the type is null
        // and the picker falls back to images.
        String[] acceptTypes = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
        openChooser(acceptTypes == null || acceptTypes.length == 0 ? null : acceptTypes[0]);
        // Returning true means the app has taken over the callback and must answer it later.
        return true;
    }

    private void openChooser(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.isEmpty() ? "image/*" : acceptType);
        activity.startActivityForResult(Intent.createChooser(intent, null), 1);
    }
}
