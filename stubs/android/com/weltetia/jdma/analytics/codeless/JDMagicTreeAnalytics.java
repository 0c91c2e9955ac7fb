// Stand-in for the maker's codeless analytics SDK entry point (com.weltetia.jdma): events are accepted and
// recorded nowhere.
package com.weltetia.jdma.analytics.codeless;

import android.content.Context;

import com.weltetia.jdma.analytics.codeless.bean.MGParam;

public class JDMagicTreeAnalytics {

    private static final JDMagicTreeAnalytics INSTANCE = new JDMagicTreeAnalytics();

    public static JDMagicTreeAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void onEvent(MGParam param) {
    }
}
