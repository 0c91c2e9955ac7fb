package api.interceptor;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import l.aa;
import l.ac;
import l.u;

/**
 * 描述：按请求头 Cache-Time 改写响应的缓存头
 */
public class CacheInterceptor implements u {
    @Override
    public ac a(a_2 chain) throws IOException {
        aa request = chain.a();
        Log.e("CacheInterceptor", "subrequest: url =  " + request.a());
        ac response = chain.a(request);
        // The Cache-Time header is read from the request only after the call returns. For example,
        // a value of 60 yields Cache-Control: max-age=60. The value is not checked to be numeric.
        String cache_time = request.a("Cache-Time");
        if (!TextUtils.isEmpty(cache_time)) {
            //改写响应的缓存头部
            return response.i()
                    .b("Pragma")
                    .b("Cache-Control")
                    .a("Cache-Control", "max-age=" + cache_time)
                    .a();
        } else {
            return response;
        }
    }
}
