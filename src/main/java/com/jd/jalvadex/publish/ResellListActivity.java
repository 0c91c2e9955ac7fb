/*
 * Opens the web page listing orders that can be resold, with an optional promotion id carried in
 * the url.
 */
package com.jd.jalvadex.publish;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jd.jalvadex.R;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.web.WebActivity;

/**
 * 可转卖订单列表（H5），promotionId 为活动号
 */
public class ResellListActivity extends WebActivity {

    public static void start(Context context, String promotionId) {
        String url = UrlUtils.normalizeUrl(UrlConfig.resellListUrl);
        // A null or empty id leaves the normalized url without the promotionId parameter.
        if (!TextUtils.isEmpty(promotionId)) {
            url = UrlUtils.appendQueryParam(url, "promotionId", promotionId);
        }
        Intent intent = new Intent(context, ResellListActivity.class);
        // The title comes from a string resource, so it follows the app's locale.
        intent.putExtra("title", context.getString(R.string.resell_list_title));
        intent.putExtra("url", url);
        intent.putExtra("isAddToken", true);
        intent.putExtra("isShowProgress", false);
        context.startActivity(intent);
    }
}
