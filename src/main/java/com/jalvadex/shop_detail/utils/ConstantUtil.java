/*
 * Holds shop-page state in static fields shared across the whole process: the screen width, the
 * current shop id used when category pages are opened, and the fixed set of floor template ids
 * that can be displayed.
 */
package com.jalvadex.shop_detail.utils;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 店铺页共用的常量：屏幕宽度、支持的楼层模板、当前店铺 id
 */
public class ConstantUtil {

    public static int screenWidth;

    /** 最近一次打开的商品链接（防重复打开） */
    public static String localTempItemUrl = "";

    /** OneRecycleAdapter 能展示的楼层模板 */
    private static final Set<Integer> TEMPLATES = new HashSet<>(Arrays.asList(
            6, 7, 8, 9, 11, 16, 17, 18, 19, 82, 83, 84, 91, 132));

    private static String shopId = "";

    /**
     * Any id outside the fixed set returns false.
     */
    public static boolean isInSet(int templateId) {
        return TEMPLATES.contains(templateId);
    }

    public static void setShopId(String id) {
        // Null is stored as an empty string, so getShopId never returns null.
        shopId = id == null ? "" : id;
    }

    public static String getShopId(Context context) {
        return shopId;
    }
}
