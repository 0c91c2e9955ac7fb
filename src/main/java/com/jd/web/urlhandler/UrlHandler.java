/*
 * Base of a chain of URL handlers. Each handler holds the next one, and the base handleUrl
 * forwards to it. The result is false when the chain ends, so a URL nobody consumes yields false.
 */
package com.jd.web.urlhandler;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

public abstract class UrlHandler {

    protected FragmentActivity activity;
    private UrlHandler nextHandler = null;

    public UrlHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    public UrlHandler getNextHandler() {
        return nextHandler;
    }

    public void setNextHandler(UrlHandler nextHandler) {
        this.nextHandler = nextHandler;
    }

    @CallSuper
    public boolean handleUrl(@NonNull String url) {
        // Overrides must call this to pass unmatched URLs on, as @CallSuper marks.
        return getNextHandler() != null && getNextHandler().handleUrl(url);
    }
}
