/*
 * Loads a remote image into an ImageView through ImageLoader, either at a given pixel size or at a
 * square size worked out from how many columns share the screen width. The column overload
 * computes the side length and passes it to the size overload, which then picks a sized or a
 * default image URL.
 */
package com.jalvadex.shop_detail.utils;

import android.content.Context;
import android.widget.ImageView;

import com.jd.jalvadex.utils.ImageUrlUtils;

import config.ImageLoader;

/**
 * 按尺寸加载图片：给出宽高，或给出一行的列数（按屏幕宽度均分）
 */
public class GlideUtil {

    public static void load(Context context, String url, int placeholder, int error, ImageView imageView, int width, int height) {
        // Both sides must be positive to request a sized URL and a decode override. Zero or
        // negative in either one falls back to the default URL at the view's own size.
        if (width > 0 && height > 0) {
            ImageLoader.with(context).load(ImageUrlUtils.toSizedImageUrl(url, width, height))
                    .placeholder(placeholder).error(error).override(width, height).into(imageView);
        } else {
            ImageLoader.with(context).load(ImageUrlUtils.toDefaultImageUrl(url))
                    .placeholder(placeholder).error(error).into(imageView);
        }
    }

    public static void load(Context context, String url, int placeholder, int error, ImageView imageView, float columns) {
        // The square side is screen width divided by columns, truncated: width 1080 with 2.5
        // columns gives 432. Zero columns or an unknown screen width give 0, which selects the
        // default-URL path.
        int size = columns > 0 && ConstantUtil.screenWidth > 0 ? (int) (ConstantUtil.screenWidth / columns) : 0;
        load(context, url, placeholder, error, imageView, size, size);
    }
}
