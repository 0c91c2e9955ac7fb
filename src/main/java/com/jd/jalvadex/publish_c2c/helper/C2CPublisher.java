/*
 * Starts the second-hand publish screen from an activity.
 */
package com.jd.jalvadex.publish_c2c.helper;

import android.app.Activity;
import android.content.Intent;

import com.jd.jalvadex.publish_c2c.C2CGoodsPublishActivity;

/**
 * 打开二手商品发布页
 */
public class C2CPublisher {

    public static void publish(Activity activity, Callback callback) {
        // The intent carries no extras, so the screen opens with no draft and no pool id.
        activity.startActivity(new Intent(activity, C2CGoodsPublishActivity.class));
    }

    public interface Callback {
        void onResult(Result result);
    }

    public static class Result {
    }
}
