/*
 * Counts down a remaining time and shows it as hours, minutes and seconds, each padded to two
 * digits. setDownTime stores and shows the starting value. start replaces any running
 * CountDownTimer with a new one that ticks every second and redraws on each tick. When it finishes
 * it shows zero and notifies the listener, and stop cancels it.
 */
package com.jd.jalvadex.detail_b2c.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 秒杀倒计时，显示 时:分:秒
 */
public class CountDownTimerView extends LinearLayout {

    private final TextView hourView;
    private final TextView minuteView;
    private final TextView secondView;
    private long downTime;
    private CountDownTimer timer;
    private CountDownListener listener;

    public CountDownTimerView(Context context) {
        this(context, null);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Builds the row as hour, colon, minute, colon, second; the constructor then shows
        // 00:00:00.
        hourView = addCell(true);
        minuteView = addCell(true);
        secondView = addCell(false);
        show(0);
    }

    private TextView addCell(boolean withColon) {
        TextView cell = new TextView(getContext());
        addView(cell);
        if (withColon) {
            TextView colon = new TextView(getContext());
            colon.setText(":");
            addView(colon);
        }
        return cell;
    }

    /**
     * @param millis 剩余毫秒数
     */
    public void setDownTime(long millis) {
        // Negative values are clamped to 0. Setting the time does not affect a running timer;
        // start must be called again.
        downTime = millis < 0 ? 0 : millis;
        show(downTime);
    }

    public void setDownTimerListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Cancelling first keeps a single timer updating the views.
        stop();
        timer = new CountDownTimer(downTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void show(long millis) {
        // Example: 3,725,000 ms is 3725 s, shown as 01:02:05. Hours do not wrap at 24, so 90,000 s
        // shows as 25:00:00.
        long seconds = millis / 1000;
        hourView.setText(twoDigits(seconds / 3600));
        minuteView.setText(twoDigits(seconds % 3600 / 60));
        secondView.setText(twoDigits(seconds % 60));
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : "" + value;
    }

    public interface CountDownListener {
        void onFinish();
    }
}
