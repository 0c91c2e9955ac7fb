/*
 * Installs a click listener that drops repeat clicks within a time window and passes the rest to a
 * callback.
 */
package com.jalvadex.shop_detail.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：在给定的秒数内只响应第一次点击（默认 1 秒）。
 */
public class RxViewUtils {

    public interface OnClickCallBack {
        void onCall();
    }

    public static void click(View view, OnClickCallBack callBack) {
        click(view, 1, callBack);
    }

    public static void click(View view, final int seconds, final OnClickCallBack callBack) {
        view.setOnClickListener(new View.OnClickListener() {
            // This state belongs to one listener. -1 means no click has been accepted yet, so the
            // first click always passes.
            private long lastClick = -1;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // With seconds 1, a click at 5000 ms is accepted and one at 5600 ms is dropped.
                // Dropped clicks do not extend the window, and elapsedRealtime is unaffected by
                // wall-clock changes.
                if (lastClick >= 0 && now - lastClick < seconds * 1000L) {
                    return;
                }
                lastClick = now;
                callBack.onCall();
            }
        });
    }
}
