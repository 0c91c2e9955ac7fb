/*
 * Load-more footer for the home recommendation list, adding nothing to LoadMoreLayout.
 */
package com.jd.jalvadex.home.view;

import android.content.Context;

import refreshfragment.LoadMoreLayout;

/**
 * 首页推荐列表底部的加载更多.
 */
public class HomeLoadMoreLayout extends LoadMoreLayout {

    public HomeLoadMoreLayout(Context context) {
        super(context);
    }
}
