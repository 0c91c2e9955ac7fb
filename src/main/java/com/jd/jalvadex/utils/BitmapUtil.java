/*
 * Shrinks an image file in two steps, a power-of-two sampled decode and then an exact matrix
 * scale, optionally rotating it, before writing it as JPEG.
 */
package com.jd.jalvadex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片：缩到不超过给定宽高，按质量写成 JPEG。
 */
public class BitmapUtil {

    /**
     * Writes src scaled to fit maxWidth x maxHeight as a JPEG of the given quality to dest; with
     * rotate, the picture is turned upright by its EXIF orientation. False when src cannot be read.
     */
    public static boolean compressImage(String src, String dest, int quality, int maxWidth, int maxHeight, boolean rotate) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        int sample = 1;
        // Doubles the sample while the halved size still reaches a limit. For example, 4000x3000
        // with limits of 1280x1280: 2000 >= 1280 gives 2, then 1000 and 750 stop the loop, so the
        // decode is about 2000x1500.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        // Fresh options, so this second decode loads the pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            return false;
        }
        // Exact fit that never enlarges: for 2000x1500 with limits of 1280x1280, min(1, 0.64,
        // 0.853) = 0.64, which gives 1280x960.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        if (rotate) {
            // The rotation is added after the scale in the same matrix, so a single createBitmap
            // does both.
            matrix.postRotate(readDegree(src));
        }
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try {
            FileOutputStream out = new FileOutputStream(dest);
            result.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static int readDegree(String path) {
        try {
            // Only the three plain rotation values map to degrees; other orientations, a missing
            // tag and a read error all give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
