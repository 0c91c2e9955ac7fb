// Stand-in for the Weibo SDK's ImageObject: the picture of a Weibo post.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    private Bitmap image;

    /**
     * Keeps the bitmap as it is, where the Weibo SDK compresses it into the object's image bytes.
     */
    public void setImageObject(Bitmap image) {
        this.image = image;
    }
}
