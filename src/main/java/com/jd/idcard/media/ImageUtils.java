/*
 * Static helpers that look up resources by name, decode bitmaps at a reduced sample size and
 * encode bitmaps as Base64 JPEG.
 */
package com.jd.idcard.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 按名字查找资源（本模块不引用 R）、按尺寸解码图片、图片转 Base64
 */
public class ImageUtils {

	/**
	 * pkg 为空时用应用自己的包名
	 */
	public static int getResourceId(Context context, String name, String type, String pkg) {
		// getIdentifier returns 0 when no resource matches.
		String packageName = pkg == null || pkg.length() == 0 ? context.getPackageName() : pkg;
		return context.getResources().getIdentifier(name, type, packageName);
	}

	public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image dimensions, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		// Doubles the sample size while the halved image still meets both requested sizes. A
		// 4000x3000 file asked for 1000x750 gives 4 and decodes at 1000x750.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static String toBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 100; NO_WRAP keeps the Base64 text on one line.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
