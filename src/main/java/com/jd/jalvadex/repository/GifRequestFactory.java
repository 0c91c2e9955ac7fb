package com.jd.jalvadex.repository;

import android.content.Context;

import com.bumptech.glide.c.b.i_2;

import config.ImageLoader;
import config.ImageRequest;

public class GifRequestFactory {
    /**
     * Loads as a GIF without the memory cache, using disk cache strategy i_2.d.
     */
    public ImageRequest createGifRequest(Context context, String url) {
        return ImageLoader.with(context)
                .asGif()
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(i_2.d);
    }
}
