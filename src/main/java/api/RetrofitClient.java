/*
 * Builds one process-wide OkHttpClient and Retrofit from an ApiConfig and hands out service
 * proxies from them. init must run before create, which throws otherwise. After the first init,
 * later calls are ignored, even with a different config, because the retrofit field is already
 * set. Requests pass through the base-URL, retry and header interceptors, then the logging
 * interceptor in debug, in that order, and then the cache interceptor at network level. Cookies
 * are persisted to shared preferences and responses are cached on disk.
 */
package api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.concurrent.TimeUnit;

import api.cache.CacheFactory;
import api.interceptor.BaseUrlInterceptor;
import api.interceptor.CacheInterceptor;
import api.interceptor.HeaderInterceptor;
import api.interceptor.RetryInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 描述：retrofit client
 */

public class RetrofitClient {
    private static OkHttpClient client;
    private static Retrofit retrofit;
    private static ApiConfig config;

    public static void init(@NonNull final Context context, @NonNull ApiConfig config) {
        if (retrofit == null) {
            RetrofitClient.config = config;
            // Cookies survive app restarts because the jar persists them through the context's
            // shared preferences.
            PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
            client = new OkHttpClient.Builder()
                    .addInterceptor(new BaseUrlInterceptor(RetrofitClient.config.baseUrl))
                    .addInterceptor(new RetryInterceptor(RetrofitClient.config.baseUrl, RetrofitClient.config.backupUrls))
                    .addInterceptor(new HeaderInterceptor(context))
                    .addNetworkInterceptor(new CacheInterceptor())
                    .cookieJar(cookieJar)
                    .cache(new CacheFactory(context).createCache())
                    .retryOnConnectionFailure(true)
                    .connectTimeout(5L, TimeUnit.SECONDS)
                    .readTimeout(8L, TimeUnit.SECONDS)
                    .writeTimeout(8L, TimeUnit.SECONDS)
                    .build();
            if (ApiConfig.isDebug()) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                // Logging is added through newBuilder, so it runs after the header interceptor and
                // logs the request as that interceptor altered it.
                client = client.newBuilder()
                        .addInterceptor(logging)
                        .build();
            }
            retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(RetrofitClient.config.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
    }

    /**
     * new config and init client
     */
    public static void init(Context context, String baseUrl) {
        init(context, new ApiConfig(baseUrl));
    }

    /**
     * get service instance
     */
    public static <T> T create(Class<T> service) {
        // Calling create before init is rejected here instead of failing later on a null field.
        if (retrofit == null) {
            throw new IllegalArgumentException("retrofit object must not be null");
        }
        return retrofit.create(service);
    }
}
