/*
 * Helpers for pictures and check strings. hash builds an MD5 digest of text, and getThumbnail
 * decodes an image file at reduced size and returns it inline as a base64 JPEG data URL. Neither
 * keeps any state between calls.
 */
package com.jd.jalvadex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import util.DeviceInfoUtil;

/**
 * 图片与校验串：MD5 摘要、给网页用的缩略图。
 */
public class PhotoUtil {

    private static final int THUMBNAIL_SIZE = 200;

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String hash(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return DeviceInfoUtil.bytesToHex(md.digest(text.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are always present on Android, so this path is not expected to be
            // reached.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The picture scaled down to about 200 px as a JPEG data URL, or "" when it cannot be read.
     */
    public static String getThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled in; no pixels are loaded.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while both halved sides stay at least 200 px. For 1000x800: 2
        // (500x400), 4 (250x200), then 8 would give 125, so it stops at 4. An unreadable file
        // leaves the sizes below 200, so the sample stays 1.
        while (options.outWidth / (sample * 2) >= THUMBNAIL_SIZE && options.outHeight / (sample * 2) >= THUMBNAIL_SIZE) {
            sample *= 2;
        }
        // A fresh Options object has inJustDecodeBounds off, so this second decode loads real
        // pixels at 1/sample of the size.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // Recycled only after compress, because compress still needs the pixels.
        bitmap.recycle();
        return "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
