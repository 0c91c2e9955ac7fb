/*
 * Runs a per-second countdown for subclasses. start subscribes to an Rx interval limited to the
 * given number of ticks, delivers each remaining count to onTick on the main thread, then calls
 * onFinish. The single subscription field is what start replaces and stop cancels.
 */
package com.jd.jalvadex.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 验证码倒计时：每秒在主线程回调剩余秒数（从总秒数数到 1），结束时 onFinish；可重复 start。
 */
public abstract class RxCountdown {

    private final int seconds;
    private Subscription subscription;

    public RxCountdown(int seconds) {
        this.seconds = seconds;
    }

    public abstract void onTick(long secondsLeft);

    public abstract void onFinish();

    public void start() {
        // Restarting cancels any running countdown first, so a restart never fires the old
        // onFinish.
        stop();
        // interval emits 0, 1, 2… starting at once. take(seconds) keeps that many values, so for
        // 60 the ticks run 60 down to 1, and onFinish comes right after tick 1, about 59 s after
        // start. With 0 seconds, onFinish is called at once and onTick never.
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long passed) {
                        onTick(seconds - passed);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        onFinish();
                    }
                });
    }

    /**
     * Cancels without calling onFinish.
     */
    public void stop() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
