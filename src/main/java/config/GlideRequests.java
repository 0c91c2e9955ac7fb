/*
 * Wraps one Glide RequestManager and hands out a new ImageRequest on every call, each fixed to the
 * resource type it will decode: bitmap, GIF or file, or drawable for load. The package-private
 * constructor means instances come from ImageLoader.
 */
package config;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;

/**
 * 一个页面的图片请求
 */
public class GlideRequests {
    private final RequestManager manager;

    GlideRequests(RequestManager manager) {
        this.manager = manager;
    }

    public ImageRequest<Bitmap> asBitmap() {
        return new ImageRequest<>(manager, Bitmap.class);
    }

    public ImageRequest<GifDrawable> asGif() {
        return new ImageRequest<>(manager, GifDrawable.class);
    }

    public ImageRequest<File> asFile() {
        return new ImageRequest<>(manager, File.class);
    }

    public ImageRequest<Drawable> load(Object model) {
        return new ImageRequest<>(manager, Drawable.class).load(model);
    }
}
