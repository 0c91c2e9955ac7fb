/*
 * Downloads an ad image into the image loader's disk cache ahead of time, on IntentService's
 * worker thread. startPreload puts the ad into the "postAD" extra and starts the service.
 * onHandleIntent reads the ad back and requests imageUrl plus imgAndroid as a center-cropped file
 * at screen size, blocking until it completes. Failures are only printed.
 */
package com.jd.jalvadex.repository;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jd.jalvadex.base.BaseApplication;
import com.jd.jalvadex.config.UrlConfig;
import com.jalvadex.init.AdInfo;

import config.ImageLoader;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class PreLoadADService extends IntentService {

    public PreLoadADService() {
        super("preAD");
    }

    @Override protected void onHandleIntent(@Nullable Intent intent) {
        AdInfo.AdFakeInfo info = (AdInfo.AdFakeInfo) intent.getSerializableExtra("postAD");
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        try {
            ImageLoader.with(BaseApplication.getInstance())
                    .asFile()
                    .load(UrlConfig.imageUrl + info.imgAndroid)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .submit(width, height)
                    .get();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void startPreload(AdInfo.AdFakeInfo info) {
        Intent i = new Intent(BaseApplication.getInstance(), PreLoadADService.class);
        i.putExtra("postAD", info);
        BaseApplication.getInstance().startService(i);
    }
}
