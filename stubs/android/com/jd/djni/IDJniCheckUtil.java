// Stand-in for the native ID-card check (com.jd.djni): there is no on-device card recogniser here, so a
// picture passes (1) when the file is an image at least as wide as the card band that was cropped, else 0.
package com.jd.djni;

import android.graphics.BitmapFactory;

public class IDJniCheckUtil {

    public static int idFrontCheck(String path, int type, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outWidth >= width ? 1 : 0;
    }
}
