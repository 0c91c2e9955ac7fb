package api.interceptor;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：按请求头 Cache-Time 改写响应的缓存头
 */
public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.e("CacheInterceptor", "subrequest: url =  " + request.url());
        Response response = chain.proceed(request);
        String cache_time = request.header("Cache-Time");
        // For example, Cache-Time: 60 yields Cache-Control: max-age=60, so a cached copy is reused
        // for a minute. Without the header, the server's caching headers stand.
        if (!TextUtils.isEmpty(cache_time)) {
            //改写响应的缓存头部
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "max-age=" + cache_time)
                    .build();
        } else {
            return response;
        }
    }
}
