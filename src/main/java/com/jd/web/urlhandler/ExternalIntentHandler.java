/*
 * Decides which non-web URLs leave the app through the system. URLs starting with "http" (any
 * case) or containing openapp.jalvadex go to the next handler. Every other URL is consumed here,
 * and ACTION_VIEW is started for it unless it is an openapp.jdmobile URL that fails
 * isCommunicationUrl. Those failing openapp.jdmobile URLs are swallowed without any action.
 */
package com.jd.web.urlhandler;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONObject;

public class ExternalIntentHandler extends UrlHandler {

    public ExternalIntentHandler(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public boolean handleUrl(@NonNull String url) {
        if (url.toLowerCase().startsWith("http")) {
            return super.handleUrl(url);
        } else if (!url.contains("openapp.jalvadex")) {
            //其他scheme交给系统处理，openapp.jdmobile只处理type为10的communication
            if (!url.contains("openapp.jdmobile") || isCommunicationUrl(url)) {

                try {
                    Intent nextActivity = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // A failure to start, such as when no app handles the scheme, is printed and
                    // the URL still counts as consumed.
                    activity.startActivity(nextActivity);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        } else {
            return super.handleUrl(url);
        }

        return true;
    }

    /**
     * True only when the host is "communication" and the params query value is JSON with an
     * integer type of 10; any parse failure yields false.
     */
    private boolean isCommunicationUrl(String url) {
        boolean result = false;
        try {
            Uri uri = Uri.parse(url);
            String action = uri.getHost();
            String params = uri.getQueryParameter("params");
            if (!TextUtils.isEmpty(params) && action != null && action.equals("communication")) {
                JSONObject json = new JSONObject(params);
                if (json.has("type") && json.getInt("type") == 10) {
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }
}
