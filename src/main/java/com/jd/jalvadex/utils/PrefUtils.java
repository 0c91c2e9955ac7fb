/*
 * Typed accessors for a few boolean flags stored through PreferenceUtil; each setter and getter
 * pair uses the same key, "isFirst" defaults to true and the other flags default to false.
 */
package com.jd.jalvadex.utils;

import android.content.Context;

import util.PreferenceUtil;

public class PrefUtils extends PreferenceUtil {

    public static void setFirst(Context mContext, boolean isFirst) {
        putBoolean2(mContext, "isFirst", isFirst);
    }

    public static Boolean getFirst(Context mContext) {
        return getBoolean2(mContext, "isFirst", true);
    }

    public static Boolean getHomeShow(Context mContext) {
        return getBoolean2(mContext, "isHomeShow", false);
    }

    public static Boolean getPersonalShow(Context mContext) {
        return getBoolean2(mContext, "isPersonalShow", false);
    }

    public static void setStartWhiteList(Context mContext, boolean oldWhiteList){
        putBoolean2(mContext, "isStartWhiteList", oldWhiteList);
    }

    public static Boolean getStartWhiteList(Context mContext) {
        return getBoolean2(mContext, "isStartWhiteList", false);
    }
}
