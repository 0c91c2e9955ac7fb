/*
 * Uploads a local file as a multipart form POST with OkHttp and reports progress, success and
 * failure to an UploadCallback. upload builds the form and picks the file's MIME type from its
 * extension through the static table. It then adds login and app headers and wraps the body in
 * ProgressRequestBody, whose counting sink turns written bytes into a percentage. The call is
 * enqueued, so the callbacks run off the caller's thread. getInstance shares one instance, and so
 * one OkHttpClient, across uploads.
 */
package com.jd.jalvadex.account;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import com.jd.jalvadex.config.AppConfig;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.utils.LoginState;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ImageUploader {
    private static ImageUploader instance;
    /**
     * Gateway endpoint for uploads. The field is public and non-final, so a new value affects
     * later uploads.
     */
    public static String uploadUrl = UrlConfig.bizGatewayUrl + "image/imageUpload";
    final OkHttpClient httpClient;
    /**
     * Extension-to-MIME table shared by all instances. The constructor fills it, so it stays empty
     * until the first instance exists.
     */
    private static Hashtable<String, String> mimeTypes = new Hashtable<>();

    public ImageUploader() {
        mimeTypes.put("js", "application/javascript");
        mimeTypes.put("json", "application/json");
        mimeTypes.put("png", "image/png");
        mimeTypes.put("jpg", "image/jpeg");
        mimeTypes.put("jpeg", "image/jpeg");
        mimeTypes.put("html", "text/html");
        mimeTypes.put("css", "text/css");
        mimeTypes.put("mp4", "video/mp4");
        mimeTypes.put("mov", "video/quicktime");
        mimeTypes.put("wmv", "video/x-ms-wmv");
        // 创建默认的OkHttpClient
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .writeTimeout(20000L, TimeUnit.MILLISECONDS)
                .build();
    }

    public synchronized static ImageUploader getInstance() {
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }

    /**
     * params is optional, and only params[0] is examined. When the user is logged out, the request
     * carries an empty A2 header.
     */
    public void upload(final String filePath, @NonNull final UploadCallback callback, String... params) {
        MultipartBody.Builder uploadBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(filePath);
        // Example: "/sdcard/a.jpg" is sent as part xzInputFile, named a.jpg, with type image/jpeg.
        uploadBuilder.addFormDataPart("xzInputFile", file.getName(), RequestBody.create(MediaType.parse(getMimeType(filePath)), file));
        //参数中带有不需要添加水印的标记
        if (params != null && params.length > 0 && params[0].contains("isWaterMark")) {
            uploadBuilder.addFormDataPart("isWaterMark", "No");
        }
        String a2 = "";
        if (LoginState.isLoggedIn()) {
            a2 = LoginState.getLoginHelper().getA2();
        }
        Request request = new Request.Builder()
                .url(uploadUrl)
                .post(new ProgressRequestBody(uploadBuilder.build()) {
                    // current is already a percent from 0 to 100 computed by the counting sink, so
                    // the cast to int loses nothing.
                    @Override
                    public void onProgress(long current, long total, boolean done) {
                        // 上传进度
                        callback.onProgress((int) current, done);
                    }
                })
                .header("A2", a2)
                .header("appId", "" + AppConfig.loginType)
                .build();
        // enqueue returns at once; one of onFailure or onResponse follows later on an OkHttp
        // worker thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 上传失败
                callback.onFailure(filePath, e.getLocalizedMessage());
            }

            // Any HTTP status counts as success here and the raw body text is passed on. Reading
            // that text may throw IOException out of this method.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 上传返回结果
                callback.onSuccess(filePath, response.body().string());
            }
        });
    }

    /**
     * Unknown or missing extensions fall back to text/plain.
     */
    private String getMimeType(String filePath) {
        String ext = lookupMimeType(filePath);
        if (ext == null) {
            ext = "text/plain";
        }
        return ext;
    }

    /**
     * Lookup is case-sensitive and takes everything after the last dot of the whole path.
     * "IMG.JPG" gives "JPG", which is not in the table, so null; "/a.b/file" gives "b/file", also
     * null.
     */
    private String lookupMimeType(String filePath) {
        Integer dotPosition = filePath.lastIndexOf(".");
        if (dotPosition != -1) {
            String ext = filePath.substring(dotPosition + 1);
            String mime = mimeTypes.get(ext);
            return mime;
        } else {
            return null;
        }
    }

    /**
     * Wraps another body, forwards its type and length, and reports upload progress through
     * onProgress as bytes pass to the network sink. As an inner class, each instance holds a
     * reference to its ImageUploader.
     */
    public abstract class ProgressRequestBody extends RequestBody {

        private final RequestBody delegate;
        private BufferedSink bufferedSink;

        public ProgressRequestBody(RequestBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // A new counting sink is built on every writeTo around the sink of that call, so its
            // byte count starts again for each attempt.
            bufferedSink = Okio.buffer(wrapSink(sink));
            delegate.writeTo(bufferedSink);
            bufferedSink.flush();
        }

        private Sink wrapSink(Sink sink) {
            return new ForwardingSink(sink) {

                private int lastPercent = 0;
                private long bytesWritten = 0;
                private long contentLength = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // The length is read on the first write and reused for every later write.
                    if (contentLength == 0) {
                        contentLength = contentLength();
                    }
                    bytesWritten += byteCount;
                    // Example: with contentLength 2000, writes of 500 and then 1500 give 25 and
                    // then 100, the second with done true.
                    int percent = (int) (bytesWritten * 100 / contentLength);
                    // 展示上传进度
                    if (bytesWritten <= contentLength) {
                        onProgress(percent, 100, contentLength == bytesWritten);
                        lastPercent = percent;
                    }
                }
            };
        }

        /**
         * @param progress     当前进度
         * @param max          最大进度
         * @param lastProgress 是否是最后一次进度
         */
        public abstract void onProgress(long progress, long max, boolean lastProgress);
    }

    public interface UploadCallback {
        void onProgress(int progress, boolean lastProgress);

        void onSuccess(String filePath, String result);

        void onFailure(String filePath, String error);
    }
}
