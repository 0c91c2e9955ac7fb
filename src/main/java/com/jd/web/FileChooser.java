/*
 * Keeps the web file-chooser state in static fields shared by the chrome client and the activity
 * that gets the result. getFilePath turns a picked Uri into a file path.
 */
package com.jd.web;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.smtt.sdk.ValueCallback;

/**
 * 网页选文件时的回调，选择结果在 WebActivity.onActivityResult 里交回。
 */
public class FileChooser {

    /**
     * Filled by openFileChooser (one Uri), while the field below is filled by onShowFileChooser (a
     * Uri array).
     */
    public static ValueCallback<Uri> filePathCallback;
    public static ValueCallback<Uri[]> filePathCallbacks;
    public static Uri cameraUri;

    public static String getFilePath(Context context, Uri uri) {
        // file: Uris already hold the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        // When there is no cursor, or no row, it falls back to the Uri's own path. The cursor is
        // closed in finally on every return.
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        } finally {
            cursor.close();
        }
    }
}
