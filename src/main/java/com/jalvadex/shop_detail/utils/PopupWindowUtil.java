/*
 * Builds a submenu popup: a white RecyclerView that lists the given menus through
 * ShopCategoryItemAdapter. It is sized to one tab's width and placed directly above that tab of
 * the anchor bar. The adapter receives the PopupWindow reference after the popup is created.
 */
package com.jalvadex.shop_detail.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalvadex.shop_detail.adpater.ShopCategoryItemAdapter;
import com.jalvadex.shop_detail.beans.MenuInfo;

import java.util.ArrayList;

/**
 * 底部菜单的子菜单弹窗，显示在所点标签的上方
 */
public class PopupWindowUtil {

    public static void initCategoryPopupWinodw(Activity activity, boolean focusable, ArrayList<MenuInfo> menus,
                                               View anchor, int tabCount, int position) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setBackgroundColor(0xFFFFFFFF);
        ShopCategoryItemAdapter adapter = new ShopCategoryItemAdapter(activity);
        adapter.setConfigInfo(menus);
        list.setAdapter(adapter);

        // The popup width is the anchor's width split evenly among the tabs, so 1080 px with 4
        // tabs gives 270. A tabCount of 0 or less is treated as 1 so the division never fails.
        int width = anchor.getWidth() / Math.max(tabCount, 1);
        PopupWindow popupWindow = new PopupWindow(list, width, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        popupWindow.setOutsideTouchable(true);
        // A non-null background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        adapter.setPopupWindow(popupWindow);

        // The list is measured before showing so its height is known. The popup is then raised by
        // that height, which puts its bottom edge at the anchor's top.
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The x offset is tab position times tab width from the anchor's left; position 2 with
        // width 270 lands 540 px to the right.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + width * position,
                location[1] - list.getMeasuredHeight());
    }
}
