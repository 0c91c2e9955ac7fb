/*
 * Shows a countdown as hours, minutes and seconds in three text views that it inflates and binds
 * itself. setDownTime stores the number of seconds and draws it at once. start then runs a
 * platform CountDownTimer from that value and redraws each second. When the time runs out, the
 * timer shows zero and tells the listener. Detaching from the window cancels the timer.
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.jalvadex.R;

import java.util.Locale;

/**
 * 时:分:秒 倒计时.
 */
public class CountDownTimerView extends LinearLayout {

    @BindView(R.id.hours)
    TextView mHourTextView;
    @BindView(R.id.minutes)
    TextView mMinTextView;
    @BindView(R.id.seconds)
    TextView mSecondTextView;

    private int downTime;
    private CountDownTimer timer;
    private DownTimerListener listener;

    public interface DownTimerListener {
        void onFinish();
    }

    public CountDownTimerView(Context context) {
        this(context, null);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_count_down_timer, this);
        // Binding has to come after inflate, since the text views only exist once the layout is
        // added to this view.
        ButterKnife.bind(this, this);
    }

    /**
     * @param seconds 剩余秒数
     */
    public void setDownTime(int seconds) {
        // This only draws the value. Counting starts on start(), which reads downTime.
        downTime = seconds;
        show(seconds);
    }

    public void setDownTimerListener(DownTimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Only one timer runs at a time. A second start drops the first one's ticks and its
        // onFinish.
        if (timer != null) {
            timer.cancel();
        }
        // Milliseconds are built as a long so that large second counts do not overflow int.
        timer = new CountDownTimer(downTime * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining milliseconds are cut down to whole seconds by integer division.
                show((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Zero is drawn explicitly here, because the last tick may have left a nonzero
                // value on screen.
                show(0);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    /**
     * For 3725 seconds this shows 01, 02, 05. Hours are not limited to two digits, so 360000
     * seconds shows 100.
     */
    private void show(int seconds) {
        mHourTextView.setText(String.format(Locale.US, "%02d", seconds / 3600));
        mMinTextView.setText(String.format(Locale.US, "%02d", seconds % 3600 / 60));
        mSecondTextView.setText(String.format(Locale.US, "%02d", seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer field is kept, so calling start after the view is attached again builds a
        // fresh timer.
        if (timer != null) {
            timer.cancel();
        }
    }
}
