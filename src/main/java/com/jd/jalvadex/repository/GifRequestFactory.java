package com.jd.jalvadex.repository;

import android.content.Context;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import config.ImageLoader;
import config.ImageRequest;

public class GifRequestFactory {
    /**
     * Loads as a GIF without the memory cache, using disk cache strategy DiskCacheStrategy.RESOURCE.
     */
    public ImageRequest createGifRequest(Context context, String url) {
        return ImageLoader.with(context)
                .asGif()
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }
}
