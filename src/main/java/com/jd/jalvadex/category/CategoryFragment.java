/*
 * Category tab: a WebFragment whose "url" argument is the category page, passed through
 * UrlUtils.normalizeUrl.
 */
package com.jd.jalvadex.category;

import android.os.Bundle;

import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.web.WebFragment;

/**
 * 分类tab：分类H5页面
 */
public class CategoryFragment extends WebFragment {

    public CategoryFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("url", UrlUtils.normalizeUrl(UrlConfig.categoryUrl));
        setArguments(bundle);
    }
}
