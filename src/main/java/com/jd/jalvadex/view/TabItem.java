/*
 * Supplies a tab's title and its normal and selected icon drawables.
 */
package com.jd.jalvadex.view;

import android.support.annotation.DrawableRes;

public interface TabItem {
    String getTitle();

    @DrawableRes
    int getSelectedIconRes();

    @DrawableRes
    int getIconRes();
}
