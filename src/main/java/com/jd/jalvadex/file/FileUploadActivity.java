/*
 * Base activity that reports chosen photo paths to an UploadCallback and then uploads each one
 * through the shared ImageUploader. uploadPhoto, uploadPhotos and uploadPhotosWithWatermark all
 * lead into the private upload method. That method first reports the whole list through
 * onPhotosSelected, then starts one upload per path. Each outcome is parsed and delivered on the
 * UI thread as onUploadSuccess or onUploadFail, keyed by getPhotoKey(path), so the caller can
 * match results to the list it was given.
 */
package com.jd.jalvadex.file;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.jalvadex.account.ImageUploader;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.utils.PhotoUtil;

import java.util.Collections;
import java.util.List;

import response.ApiResponse;

/**
 * 上传图片的页面：选中的图片先交给页面显示，再逐张上传，结果回到主线程。
 * Each photo is known to the callback by its key (getPhotoKey).
 */
public class FileUploadActivity extends CommonActivity {

    public interface UploadCallback {
        void onPhotosSelected(List<String> photos);

        void onUploadSuccess(String key, String url);

        void onUploadFail(String key, String msg);
    }

    /**
     * Both outcome callbacks build the key from the path the caller passed, not from the filePath
     * the uploader reports back, so an override must give the same key for the same path.
     */
    protected String getPhotoKey(String path) {
        return PhotoUtil.hash(path);
    }

    public void uploadPhoto(String path, UploadCallback callback) {
        uploadPhotos(Collections.singletonList(path), callback);
    }

    public void uploadPhotos(List<String> paths, UploadCallback callback) {
        upload(paths, callback);
    }

    public void uploadPhotosWithWatermark(List<String> paths, UploadCallback callback, String watermark) {
        upload(paths, callback, watermark);
    }

    /**
     * params is passed to ImageUploader unchanged: the watermark overload sends a one-element
     * array and the other overloads send an empty one.
     */
    private void upload(List<String> paths, final UploadCallback callback, String... params) {
        callback.onPhotosSelected(paths);
        for (final String path : paths) {
            ImageUploader.getInstance().upload(path, new ImageUploader.UploadCallback() {
                @Override
                public void onProgress(int progress, boolean lastProgress) {
                }

                @Override
                public void onSuccess(String filePath, final String result) {
                    // Result handling is moved onto the UI thread, so callback implementations can
                    // touch views directly.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ApiResponse<String> response = null;
                            try {
                                response = new Gson().fromJson(result, new TypeToken<ApiResponse<String>>() {
                                }.getType());
                            } catch (RuntimeException e) {
                                // An unreadable answer counts as a failed upload.
                            }
                            // Success needs a parsed response with code 0 and non-null data, and
                            // data is handed on as the url; for example, code 0 with null data
                            // still reports a failure with response.tip.
                            if (response != null && response.code == 0 && response.data != null) {
                                callback.onUploadSuccess(getPhotoKey(path), response.data);
                            } else {
                                // When parsing threw or yielded null, the failure message is an
                                // empty string rather than null.
                                callback.onUploadFail(getPhotoKey(path), response == null ? "" : response.tip);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String filePath, final String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUploadFail(getPhotoKey(path), error);
                        }
                    });
                }
            }, params);
        }
    }
}
