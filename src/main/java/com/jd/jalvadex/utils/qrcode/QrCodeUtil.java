/*
 * Encodes a string as a 400 by 400 pixel QR code bitmap, using ZXing for the bit matrix and
 * BarcodeEncoder to render it.
 */
package com.jd.jalvadex.utils.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

public class QrCodeUtil {

    /**
     * 生成二维码位图
     *
     * @param url 需要生成二维码的内容
     */
    public static Bitmap createQrCode(String url) {
        MultiFormatWriter qrCodeWriter = new MultiFormatWriter();
        try {
            int height = 400;
            int width = 400;
            // If encoding or rendering fails, for example because of a null or empty url, the
            // exception is swallowed and the method returns null. Callers must check for null.
            BitMatrix bitMatrix = qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, width, height);
            return new BarcodeEncoder().createBitmap(bitMatrix);
        } catch (Exception ex) {
        }
        return null;
    }

}
