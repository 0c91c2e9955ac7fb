package com.jd.jalvadex.repository;

import android.content.Context;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import config.ImageLoader;
import config.ImageRequest;

public class BitmapRequestFactory {
    /**
     * Loads as a bitmap without the memory cache, using disk cache strategy DiskCacheStrategy.RESOURCE.
     */
    public ImageRequest createBitmapRequest(Context context, String url) {
        return ImageLoader.with(context)
                .asBitmap()
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }
}
