/*
 * Collects a model, RequestOptions, an optional listener and a thumbnail multiplier through
 * chained setters that return this, and touches Glide only when into or submit runs. build then
 * picks the RequestManager builder that matches resourceClass, applies the model and options, and
 * adds the listener and thumbnail when they are set. Each into or submit builds a fresh Glide
 * request from the current fields, so later setter calls affect only later loads.
 */
package config;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.jd.jalvadex.R;

import java.io.File;

/**
 * 一次图片请求（Glide 的 GlideRequest）：先记下地址与选项，into/submit 时交给 Glide
 */
public class ImageRequest<T> {
    private final RequestManager manager;
    private final Class<T> resourceClass;
    private Object model;
    /**
     * Every option setter replaces this field with the value RequestOptions returns, so options
     * build up in call order.
     */
    private RequestOptions options = new RequestOptions();
    private RequestListener<T> listener;
    /**
     * Zero means no thumbnail, because build adds one only when the value is above zero; 0.25f
     * asks Glide for a quarter-size preview first.
     */
    private float thumbnail;

    ImageRequest(RequestManager manager, Class<T> resourceClass) {
        this.manager = manager;
        this.resourceClass = resourceClass;
    }

    public ImageRequest<T> load(Object model) {
        this.model = model;
        return this;
    }

    /** 已设置的地址与选项改为按位图加载 */
    public ImageRequest<Bitmap> asBitmap() {
        // The new request starts with the Bitmap class, so build picks manager.asBitmap; model,
        // options and thumbnail are carried across, the listener is not, and this request is left
        // as it was.
        ImageRequest<Bitmap> request = new ImageRequest<>(manager, Bitmap.class);
        request.model = model;
        request.options = options;
        request.thumbnail = thumbnail;
        return request;
    }

    /** 默认选项：占位图、错误图与居中裁剪 */
    public ImageRequest<T> applyDefaults() {
        // Placeholder and error use the same default_pic, so a failed load looks the same as one
        // still in progress.
        return placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).centerCrop();
    }

    public ImageRequest<T> placeholder(int resourceId) {
        options = options.placeholder(resourceId);
        return this;
    }

    public ImageRequest<T> error(int resourceId) {
        options = options.error(resourceId);
        return this;
    }

    public ImageRequest<T> centerCrop() {
        options = options.centerCrop();
        return this;
    }

    public ImageRequest<T> fitCenter() {
        options = options.fitCenter();
        return this;
    }

    public ImageRequest<T> circleCrop() {
        options = options.circleCrop();
        return this;
    }

    public ImageRequest<T> dontAnimate() {
        options = options.dontAnimate();
        return this;
    }

    public ImageRequest<T> transform(Transformation<Bitmap> transformation) {
        options = options.transform(transformation);
        return this;
    }

    public ImageRequest<T> override(int width, int height) {
        options = options.override(width, height);
        return this;
    }

    public ImageRequest<T> resize(int width, int height) {
        return override(width, height);
    }

    public ImageRequest<T> skipMemoryCache(boolean skip) {
        options = options.skipMemoryCache(skip);
        return this;
    }

    public ImageRequest<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        options = options.diskCacheStrategy(strategy);
        return this;
    }

    /**
     * Merges another RequestOptions over the collected ones; where both set the same thing, the
     * value given here wins.
     */
    public ImageRequest<T> apply(RequestOptions requestOptions) {
        options = options.apply(requestOptions);
        return this;
    }

    public ImageRequest<T> thumbnail(float sizeMultiplier) {
        thumbnail = sizeMultiplier;
        return this;
    }

    public ImageRequest<T> listener(RequestListener<T> requestListener) {
        listener = requestListener;
        return this;
    }

    public ViewTarget<ImageView, T> into(ImageView view) {
        return build().into(view);
    }

    public <Y extends Target<T>> Y into(Y target) {
        return build().into(target);
    }

    public FutureTarget<T> submit(int width, int height) {
        return build().submit(width, height);
    }

    /**
     * Chooses the Glide builder by exact class match: Bitmap, GifDrawable and File each get their
     * own as... call, and any other class falls back to asDrawable. The cast to RequestBuilder<T>
     * relies on resourceClass naming T.
     */
    @SuppressWarnings("unchecked")
    private RequestBuilder<T> build() {
        RequestBuilder<?> builder;
        if (resourceClass == Bitmap.class) {
            builder = manager.asBitmap();
        } else if (resourceClass == GifDrawable.class) {
            builder = manager.asGif();
        } else if (resourceClass == File.class) {
            builder = manager.asFile();
        } else {
            builder = manager.asDrawable();
        }
        RequestBuilder<T> request = ((RequestBuilder<T>) builder).load(model).apply(options);
        // Listener and thumbnail are optional, so a null listener or a multiplier of zero leaves
        // the builder as it is.
        if (listener != null) {
            request = request.listener(listener);
        }
        if (thumbnail > 0) {
            request = request.thumbnail(thumbnail);
        }
        return request;
    }
}
