/*
 * Supplies the detail screen's tabs from a list of MineItem. Each item's ready-made fragment is
 * returned as its page and its title as the tab label. The list is held without copying, so the
 * caller's later changes to it show up in getCount.
 */
package com.jd.jalvadex.detail_b2c.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jd.jalvadex.mine.MineItem;

import java.util.List;

/**
 * 详情页的标签页：每页一个 MineItem（标题 + 页面）
 */
public class DetailAdapter extends FragmentPagerAdapter {

    private final List<MineItem> items;

    public DetailAdapter(FragmentManager fm, Context context, List<MineItem> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position).fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).title;
    }
}
