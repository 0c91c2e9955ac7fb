/*
 * Subclass of the barcode library's CaptureActivity; start opens it for a result, so the caller's
 * onActivityResult receives the scan under the request code it passed.
 */
package zxing.com.zxing;

import android.app.Activity;
import android.content.Intent;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * 扫码页面，扫到的内容以 "SCAN_RESULT" 返回。
 */
public class CustomScanActivity extends CaptureActivity {

    public static void start(Activity activity, int requestCode, String title) {
        activity.startActivityForResult(new Intent(activity, CustomScanActivity.class), requestCode);
    }
}
