/*
 * Pager adapter backed by a fragment list that the caller supplies. The page count and each page
 * come straight from that list, and the optional titles are set separately through setmTitles.
 */
package com.jalvadex.shop_detail.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 店铺页的标签页
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private String[] mTitles;

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setmTitles(String[] titles) {
        mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without setmTitles every page title is null. A titles array shorter than the fragment
        // list throws at the positions it does not cover.
        return mTitles == null ? null : mTitles[position];
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
