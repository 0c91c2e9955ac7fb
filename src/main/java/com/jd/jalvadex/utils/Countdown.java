/*
 * Counts down whole seconds on the main thread by reposting one Runnable every second.
 */
package com.jd.jalvadex.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 秒级倒计时：在主线程每秒回调剩余秒数，到 0 时 onFinish。
 */
public abstract class Countdown {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int left;
    /**
     * Countdown(3) calls onTick with 3, 2 and 1 a second apart, then onFinish a second after the
     * last; a value of 0 or less calls onFinish at once.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left <= 0) {
                onFinish();
                return;
            }
            onTick(left);
            left--;
            handler.postDelayed(this, 1000);
        }
    };

    public Countdown(int seconds) {
        left = seconds;
    }

    public abstract void onTick(int left);

    public abstract void onFinish();

    public Countdown start() {
        // Removing a pending tick first keeps a repeated start from running two chains; left is
        // not reset, so a start after stop resumes where it stopped.
        handler.removeCallbacks(tick);
        handler.post(tick);
        return this;
    }

    public void stop() {
        // onFinish is not called.
        handler.removeCallbacks(tick);
    }
}
