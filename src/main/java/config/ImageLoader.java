/*
 * Static entry point that turns a Context or either kind of Fragment into a GlideRequests backed
 * by Glide's RequestManager for it, so loads follow that screen's lifecycle.
 */
package config;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * 图片加载入口（Glide 的 GlideApp）
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static GlideRequests with(Context context) {
        return new GlideRequests(Glide.with(context));
    }

    public static GlideRequests with(android.support.v4.app.Fragment fragment) {
        return new GlideRequests(Glide.with(fragment));
    }

    public static GlideRequests with(android.app.Fragment fragment) {
        return new GlideRequests(Glide.with(fragment));
    }
}
