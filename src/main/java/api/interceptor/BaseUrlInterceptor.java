/*
 * Passes requests through unchanged unless they carry a non-empty DOWNLOAD header. In that case
 * the request is rebuilt from its own URL string, and the DOWNLOAD header stays on it.
 */
package api.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：base url intercept
 */

public class BaseUrlInterceptor implements Interceptor {

    String baseUrl;

    public BaseUrlInterceptor(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String download = request.header("DOWNLOAD");
        // TextUtils.isEmpty treats a missing header and an empty one alike.
        if (TextUtils.isEmpty(download)) {
            return chain.proceed(request);
        } else {
            String url = request.url().toString();
            // replace 的结果未被使用，url 保持不变
            url.replace(baseUrl, "");
            return chain.proceed(request.newBuilder()
                    .url(url)
                    .build());
        }
    }
}
