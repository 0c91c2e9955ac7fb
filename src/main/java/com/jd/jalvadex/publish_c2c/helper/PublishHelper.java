/*
 * Opens the second-hand goods publish page, C2CGoodsPublishActivity, from the given activity,
 * passing the pool id as its EXTRA_POOL_ID extra.
 */
package com.jd.jalvadex.publish_c2c.helper;

import android.app.Activity;
import android.content.Intent;

import com.jd.jalvadex.publish_c2c.C2CGoodsPublishActivity;

/**
 * 打开二手商品发布页，发布到指定的商品池
 */
public class PublishHelper {

    public static void publishToPool(Activity activity, String poolId, PublishCallback callback) {
        Intent intent = new Intent(activity, C2CGoodsPublishActivity.class);
        // poolId goes into the intent unchanged, so a null id is passed on as null.
        intent.putExtra(C2CGoodsPublishActivity.EXTRA_POOL_ID, poolId);
        activity.startActivity(intent);
    }

    public interface PublishCallback {
        void onPublished(PublishResult result);
    }

    public static class PublishResult {
    }
}
