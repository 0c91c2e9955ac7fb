/*
 * Opens any URL it receives in WebActivity, titled with the app name. It is normally the last
 * handler in the chain. consumeUrl decides whether it ends the chain.
 */
package com.jd.web.urlhandler;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.jd.web.WebActivity;
import com.jdjr.dns.R;

public class WebPageHandler extends UrlHandler {
    private boolean consumeUrl = true;

    public WebPageHandler(FragmentActivity activity, boolean consumeUrl) {
        super(activity);
        this.consumeUrl = consumeUrl;
    }

    @Override
    public boolean handleUrl(@NonNull String url) {
        WebActivity.start(activity, url, activity.getResources().getString(R.string.app_name), false, false);
        // When consumeUrl is true the chain stops; when it is false the URL, already opened, is
        // passed on as well.
        return (consumeUrl || super.handleUrl(url));

    }
}
