// Stand-in for the com.ihongqiqu HTTP helper library (not served): a fluent asynchronous request
// over OkHttp. It sends the session headers and common parameters of ChatSession with the
// caller's own, posts a form (or puts the parameters into the query string for GET) and delivers
// the body or the failure on the main thread.
package com.ihongqiqu.http;

import android.os.Handler;
import android.os.Looper;

import com.ihongqiqu.session.ChatSession;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {

    /** Base of relative URLs when the request names none; set by AppLogger.init. */
    static String defaultBaseUrl = "";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();
    private static Handler mainHandler;

    private String baseUrl;
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;
    private String method = "POST";
    private SuccessCallback successCallback;
    private ErrorCallback errorCallback;

    /** A path relative to the base, or an absolute URL. */
    public HttpRequest url(String url) {
        this.url = url;
        return this;
    }

    public HttpRequest path(String path) {
        return url(path);
    }

    public HttpRequest setUrl(String url) {
        return url(url);
    }

    public HttpRequest baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public HttpRequest host(String host) {
        return baseUrl(host);
    }

    public HttpRequest params(Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    this.params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return this;
    }

    public HttpRequest setParams(Map<String, ?> params) {
        return params(params);
    }

    public HttpRequest addParam(String key, String value) {
        return params(Collections.singletonMap(key, value));
    }

    public HttpRequest header(String name, String value) {
        return headers(Collections.singletonMap(name, value));
    }

    public HttpRequest headers(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                AppLogger.putHeader(this.headers, entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public HttpRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public HttpRequest setTag(Object tag) {
        return tag(tag);
    }

    /** Options of the caller's list screen; this client has none of its own to apply. */
    public HttpRequest options(Object options) {
        return this;
    }

    /** "GET" or "POST", in either case. */
    public HttpRequest method(String method) {
        this.method = method;
        return this;
    }

    public HttpRequest setMethod(String method) {
        return method(method);
    }

    public HttpRequest success(SuccessCallback callback) {
        this.successCallback = callback;
        return this;
    }

    public HttpRequest setSuccessCallback(SuccessCallback callback) {
        return success(callback);
    }

    public HttpRequest callback(SuccessCallback callback) {
        return success(callback);
    }

    public HttpRequest error(ErrorCallback callback) {
        this.errorCallback = callback;
        return this;
    }

    public HttpRequest setErrorCallback(ErrorCallback callback) {
        return error(callback);
    }

    public HttpRequest execute() {
        return request();
    }

    public HttpRequest send() {
        return request();
    }

    /** Sends the request; the callbacks run on the main thread. */
    public HttpRequest request() {
        Request httpRequest;
        try {
            httpRequest = build();
        } catch (RuntimeException e) {
            deliverError(-1, e.getMessage(), e);
            return this;
        }
        CLIENT.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(e instanceof SocketTimeoutException ? -1 : -2, e.getMessage(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        deliverSuccess(body);
                    } else {
                        deliverError(response.code(), response.message(), null);
                    }
                } catch (IOException e) {
                    deliverError(-2, e.getMessage(), e);
                } finally {
                    response.close();
                }
            }
        });
        return this;
    }

    private Request build() {
        Map<String, String> allHeaders = new LinkedHashMap<>();
        Map<String, String> allParams = new LinkedHashMap<>();
        synchronized (ChatSession.class) {
            allHeaders.putAll(ChatSession.getHeaders());
            allParams.putAll(ChatSession.getParams());
        }
        allHeaders.putAll(headers);
        allParams.putAll(params);

        Request.Builder builder = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> entry : allHeaders.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        HttpUrl httpUrl = HttpUrl.get(resolve());
        if ("GET".equalsIgnoreCase(method)) {
            HttpUrl.Builder query = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : allParams.entrySet()) {
                query.addQueryParameter(entry.getKey(), entry.getValue());
            }
            return builder.url(query.build()).get().build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : allParams.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        return builder.url(httpUrl).post(form.build()).build();
    }

    private String resolve() {
        String path = url == null ? "" : url;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = baseUrl != null ? baseUrl : defaultBaseUrl;
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/") && path.length() > 0) {
            return base + "/" + path;
        }
        return base + path;
    }

    private void deliverSuccess(final String body) {
        post(new Runnable() {
            @Override
            public void run() {
                if (successCallback != null) {
                    successCallback.onSuccess(body);
                }
            }
        });
    }

    private void deliverError(final int code, final String message, final Throwable throwable) {
        post(new Runnable() {
            @Override
            public void run() {
                if (errorCallback != null) {
                    errorCallback.onError(code, message, throwable);
                }
            }
        });
    }

    private static synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
