/*
 * Glide bitmap transformation, usable with ImageRequest.transform, that rounds the chosen corners
 * inset by the margin.
 */
package util;

import android.content.Context;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片圆角（Glide 变换），圆角半径与边距以像素计。
 */
public class CornerTransform extends RoundedCornersTransformation {

    public CornerTransform(Context context, int radius, int margin, CornerType cornerType) {
        super(radius, margin, cornerType);
    }
}
