/*
 * Plain holder that pairs a tab title with its Fragment; both fields are public and mutable.
 */
package com.jd.jalvadex.mine;

import android.support.v4.app.Fragment;

/**
 * A tab of a paged screen: its title and its page.
 */
public class MineItem {
    public String title;
    public Fragment fragment;

    public MineItem(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
