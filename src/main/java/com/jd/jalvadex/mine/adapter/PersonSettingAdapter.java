/*
 * Feeds a ViewPager from a fixed fragment list: the page count is the list size, and each position
 * returns the fragment at that index. The list's order is the page order, and it must not be null.
 * FragmentStatePagerAdapter may destroy off-screen pages and ask for them again.
 */
package com.jd.jalvadex.mine.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jd.jalvadex.mine.MineItem;

import java.util.ArrayList;
import java.util.List;

public class PersonSettingAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragments;
        private List<MineItem> tabs = new ArrayList<MineItem>();
        private Context context;

        public PersonSettingAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
                super(fm);
                this.context = context;
                this.tabs.addAll(tabs);
                this.fragments =fragments;
        }

        @Override
        public Fragment getItem(int position) {
                return fragments.get(position);
        }

        @Override
        public int getCount() {
                return fragments.size();
        }

}
