/*
 * Holds the title, the selected icon and the normal icon of one tab. They are set once in the
 * constructor and only read afterwards through the TabItem getters. Note that the constructor
 * takes the selected icon before the normal one.
 */
package com.jd.jalvadex.view;

/**
 * A tab of the main tab bar: its title and its two icons.
 */
public class TabItemImpl implements TabItem {

    private String title;
    private int selectedIconRes;
    private int iconRes;

    public TabItemImpl(String title, int selectedIconRes, int iconRes) {
        this.title = title;
        this.selectedIconRes = selectedIconRes;
        this.iconRes = iconRes;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }
}
