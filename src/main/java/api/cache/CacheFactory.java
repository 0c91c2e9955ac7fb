/*
 * Creates the disk cache for HTTP responses in the app's cache directory, capped at 50 MiB (1024 ×
 * 1024 × 50 bytes).
 */
package api.cache;

import android.content.Context;

import okhttp3.Cache;

/**
 * 描述：创建cache
 */
public class CacheFactory {
    Context context;

    public CacheFactory(Context context) {
        this.context = context;
    }

    public Cache createCache() {
        return new Cache(context.getCacheDir(), 1024 * 1024 * 50);

    }
}
