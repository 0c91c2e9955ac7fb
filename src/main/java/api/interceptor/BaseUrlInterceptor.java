package api.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import l.aa;
import l.ac;
import l.u;

/**
 * 描述：base url intercept
 */

public class BaseUrlInterceptor implements u {

    String baseUrl;

    public BaseUrlInterceptor(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public ac a(a_2 chain) throws IOException {
        aa request = chain.a();
        // Only requests carrying a non-empty DOWNLOAD header are rebuilt. All other requests pass
        // through unchanged.
        String download = request.a("DOWNLOAD");
        if (TextUtils.isEmpty(download)) {
            return chain.a(request);
        } else {
            String url = request.a().toString();
            // replace 的结果未被使用，url 保持不变
            url.replace(baseUrl, "");
            return chain.a(request.e()
                    .a(url)
                    .a());
        }
    }
}
