package api.interceptor;

import android.util.Log;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：api失败重试拦截器
 */

public class RetryInterceptor implements Interceptor {

    int maxRetries = 3; //最大重试次数
    String baseHost;
    List<String> backupHosts;
    private final ThreadLocal<IOException> lastError = new ThreadLocal<>();

    public RetryInterceptor(String baseHost, List<String> urls) {
        this.baseHost = baseHost;
        this.backupHosts = urls;
        maxRetries = 3;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = tryProceed(chain, request);
        // With maxRetries at 3 and retryNum starting at 0, the loop allows up to three retries, or
        // four attempts in all.
        int retryNum = 0;  //重试次数
        String request_url = request.url().toString();
        //如果第一次失败，进入重试；retryNum小于maxRetries，请求都不成功的话，接着重试
        while (response == null && retryNum < maxRetries && canRetry(request)) {
            // Each retry switches from the current URL, so hosts alternate: base, backup, base,
            // backup.
            request_url = switchHost(request_url);  //重试切换Host
            //重新生成request
            request = request.newBuilder().url(request_url).build();

            Log.d("intercept", "Request is not successful - " + retryNum);
            Log.d("http_url", "request_url - " + request_url);
            retryNum++;

            //再次请求
            response = tryProceed(chain, request);
        }
        IOException lastException = lastError.get();
        lastError.remove();
        // All attempts returned null, so the last network exception is rethrown, or an
        // IOException with no message if none was recorded.
        if (response == null){
            if (lastException != null) throw lastException;
            throw new IOException();
        }
        return response;
    }

    private boolean canRetry(Request request) {
        String method = request.method();
        if (!"POST".equals(method) && !"PATCH".equals(method)) return true;
        IOException e = lastError.get();
        return e instanceof UnknownHostException || e instanceof ConnectException;
    }

    /**
     * Any exception becomes null and the last IOException is kept. A returned response counts as success
     * whatever its HTTP status.
     */
    private Response tryProceed(Chain chain, Request request){
        Response response = null;
        lastError.remove();
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            if (e instanceof IOException) lastError.set((IOException) e);
            // 请求失败时返回 null，由调用方重试
        }
        return response;
    }

    //替换原切host
    private String switchHost(String oldHostUrl){
        // Without backups the URL comes back unchanged, so retries hit the same host.
        if (backupHosts != null && backupHosts.size() != 0) {
            // Matching is by substring, so baseHost must appear literally in the URL. replace
            // swaps every occurrence.
            if (oldHostUrl.contains(baseHost)) {
                //如果原host为主地址，替换为第一个不同于主地址的备地址
                for (String backUpHost : backupHosts) {
                    // A backup equal to baseHost is skipped so the retry really changes host.
                    if (!(baseHost.equals(backUpHost))) {
                        //注意：不要直接换，是同过replace方法
                        return oldHostUrl.replace(baseHost, backUpHost);
                    }
                }
            } else {
                //如果原host为备地址，替换为主地址
                for (String backUpHost : backupHosts) {
                    if (oldHostUrl.contains(backUpHost)) {
                        //注意：不要直接换，是同过replace方法
                        return oldHostUrl.replace(backUpHost, baseHost);
                    }
                }
            }
        }

        //都不包含，返回原值
        return oldHostUrl;
    }
}
