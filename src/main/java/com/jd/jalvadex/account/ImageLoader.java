/*
 * Loads network images into an ImageView through Glide, using one shared instance. Public load and
 * loadAvatar overloads fill in a 300-pixel square size, a default resource and a circle flag. They
 * then pass to a private dispatcher, which picks either a square centre-cropped load or a
 * circle-cropped load; a separate public overload adds a blur transformation. Each load first
 * falls back to the default resource for a blank URL. It then asks requestManagerFor for a Glide
 * request manager, which rejects unsupported argument types and returns null for a destroyed host
 * so the load is skipped. An optional LoadCallback hears whether the load succeeded.
 */
package com.jd.jalvadex.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jd.jalvadex.R;

import java.security.InvalidParameterException;

import config.GlideRequests;
import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 图片处理类
 */
public class ImageLoader {
    /**
     * Created lazily by getInstance. The class keeps no per-load state, so one instance serves
     * every caller.
     */
    private static ImageLoader instance;
    /**
     * Default resource for the plain load overload that takes no defaultRes.
     */
    private int placeholderRes = R.mipmap.default_pic;
    /**
     * Default resource for avatars and for the callback overload. It serves as placeholder, error
     * image and blank-URL fallback alike.
     */
    private int errorRes = R.mipmap.default_autor;

    /**
     * Synchronized so that two threads calling at once can't each create an instance.
     */
    public synchronized static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 加载图片
     */
    public void load(Object context, ImageView imageView, String url) {
        // Plain, non-circular load at 300 by 300 pixels with no callback.
        load(context, imageView, url, 300, placeholderRes, false, null);
    }

    public void load(Object context, ImageView imageView, String url, int defaultRes) {
        load(context, imageView, url, 300, defaultRes, false, null);
    }

    /**
     * 加载头像helper
     */
    public void loadAvatar(Object context, ImageView imageView, String url) {
        // Avatars take the circle path (isCircle true), with errorRes as the fallback.
        load(context, imageView, url, 300, errorRes, true, null);
    }

    public void loadAvatar(Object context, ImageView imageView, String url, int defaultRes) {
        load(context, imageView, url, 300, defaultRes, true, null);
    }

    /**
     * 加载图片
     */
    public void load(Object context, ImageView imageView, String url, boolean isCircle, LoadCallback callback) {
        // Size is fixed at 300 and the fallback at errorRes; isCircle picks the circle path or the
        // plain path.
        load(context, imageView, url, 300, errorRes, isCircle, callback);
    }

    /**
     * Blur load, kept apart from the private dispatcher. It takes the same steps as loadPlain,
     * then merges in the options last. A null or blank URL with a non-zero error resource just
     * shows that resource; with error 0 the blank URL still goes to Glide.
     */
    public void load(Object context, ImageView imageView, final String url, int imgWidthOrHeight, int error, LoadCallback callback) {
        if ((url == null || url.trim().length() == 0) && error != 0) {
            imageView.setImageResource(error);
            return;
        }
        // Copied into a final local so the anonymous listener can capture it.
        final LoadCallback finalCallback = callback;
        GlideRequests requestManager = requestManagerFor(context);
        // A null manager means the host is gone or detached. The load is dropped, and the callback
        // never fires.
        if (requestManager != null) {
            RequestOptions options = new RequestOptions();
            // The blur is held in separate options, which apply merges into the request just
            // before into.
            options.transform(new BlurTransformation());
            // Placeholder and error share one resource. The image is centre-cropped into a square
            // of imgWidthOrHeight pixels and bypasses the in-memory cache, and a thumbnail at 0.8
            // of that size may show first.
            requestManager.load(url)
                    .placeholder(error)
                    .error(error)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .override(imgWidthOrHeight, imgWidthOrHeight)
                    .thumbnail(0.8f)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (finalCallback != null) {
                                finalCallback.onLoadFinished(false);
                            }
                            // Returning false lets Glide still set the error drawable itself; the
                            // callback only reports the outcome.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (finalCallback != null) {
                                finalCallback.onLoadFinished(true);
                            }
                            // False leaves it to Glide to set the loaded drawable on the
                            // ImageView.
                            return false;
                        }
                    })
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * @param isCircle 是否圆形展示
     */
    private void load(Object context, ImageView imageView, final String url, int imgWidthOrHeight, int error, boolean isCircle, LoadCallback callback) {
        // Circle requests go to loadFadeIn, which circle-crops; all others go to loadPlain.
        if (isCircle) {
            loadFadeIn(context, imageView, url, imgWidthOrHeight, error, callback);
        } else {
            loadPlain(context, imageView, url, imgWidthOrHeight, error, callback);
        }
    }

    private void loadPlain(Object context, ImageView imageView, final String url, int imgWidthOrHeight, int error, LoadCallback callback) {
        // Same blank-URL fallback as above. For example, url "  " with error R.mipmap.default_pic
        // sets that resource and starts no request.
        if ((url == null || url.trim().length() == 0) && error != 0) {
            imageView.setImageResource(error);
            return;
        }
        final LoadCallback finalCallback = callback;
        GlideRequests requestManager = requestManagerFor(context);
        if (requestManager != null) {
            // Same request as the blur overload without the extra options: centre crop, no memory
            // cache, square override and a 0.8 thumbnail.
            requestManager.load(url)
                    .placeholder(error)
                    .error(error)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .override(imgWidthOrHeight, imgWidthOrHeight)
                    .thumbnail(0.8f)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (finalCallback != null) {
                                finalCallback.onLoadFinished(false);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (finalCallback != null) {
                                finalCallback.onLoadFinished(true);
                            }
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    private void loadFadeIn(Object context, ImageView imageView, final String url, int imgWidthOrHeight, int error, LoadCallback callback) {
        if ((url == null || url.trim().length() == 0) && error != 0) {
            imageView.setImageResource(error);
            return;
        }
        final LoadCallback finalCallback = callback;
        GlideRequests requestManager = requestManagerFor(context);
        if (requestManager != null) {
            // Unlike loadPlain, this path keeps the memory cache and stores both source and
            // transformed data on disk (DiskCacheStrategy.ALL). It also circle-crops instead of
            // centre-cropping.
            requestManager.load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(error)
                    .error(error)
                    .thumbnail(0.8f)
                    .override(imgWidthOrHeight, imgWidthOrHeight)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (finalCallback != null) {
                                finalCallback.onLoadFinished(false);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (finalCallback != null) {
                                finalCallback.onLoadFinished(true);
                            }
                            return false;
                        }
                    })
                    .circleCrop()
                    .into(imageView);
        }
    }

    /**
     * Picks the Glide request manager that matches the argument's type: a support Fragment, a
     * platform Fragment, or otherwise any Context. It returns null when the host activity is
     * destroyed or missing.
     */
    @Nullable
    private GlideRequests requestManagerFor(Object activityOrFragment) {
        // Throws for null or unsupported types before any cast below can be reached.
        checkContext(activityOrFragment);
        if (!isActivityAlive(activityOrFragment)) return null;
        GlideRequests requestManager;
        if (activityOrFragment instanceof android.support.v4.app.Fragment) {
            android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) activityOrFragment;
            requestManager = config.ImageLoader.with(fragment);
        } else if (activityOrFragment instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) activityOrFragment;
            requestManager = config.ImageLoader.with(fragment);
        } else {
            // checkContext guarantees this cast succeeds whenever neither fragment type matched.
            Context context = (Context) activityOrFragment;
            requestManager = config.ImageLoader.with(context);
        }
        return requestManager;
    }

    /**
     * Accepts only support Fragments, platform Fragments and Contexts; anything else, or null,
     * throws InvalidParameterException.
     */
    private void checkContext(Object context) {
        if (context == null || (!(context instanceof android.support.v4.app.Fragment)
                && !(context instanceof android.app.Fragment)
                && !(context instanceof Context))) {
            throw new InvalidParameterException("you must start a load on a fragment or a context");
        }
    }

    /**
     * Reports false for a destroyed Activity, or for a fragment whose activity is null or
     * destroyed. Any other Context, such as an application context, counts as alive.
     */
    private boolean isActivityAlive(Object context) {
        boolean isAlive = true;
        // Activity.isDestroyed exists only from API 17, so older devices always report alive.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            if (context instanceof Activity) {
                isAlive = !((Activity) context).isDestroyed();
            } else if (context instanceof android.support.v4.app.Fragment) {
                if (((android.support.v4.app.Fragment) context).getActivity() == null || ((android.support.v4.app.Fragment) context).getActivity().isDestroyed()) {
                    isAlive = false;
                }
            } else if (context instanceof android.app.Fragment) {
                if (((android.app.Fragment) context).getActivity() == null || ((android.app.Fragment) context).getActivity().isDestroyed()) {
                    isAlive = false;
                }
            }
        }
        return isAlive;
    }

    /**
     * Hears true when Glide reports the resource ready and false on failure. It is not called for
     * blank-URL fallbacks or for dropped loads.
     */
    public interface LoadCallback {
        void onLoadFinished(boolean loaded);
    }
}
