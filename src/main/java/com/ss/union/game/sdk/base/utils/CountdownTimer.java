package com.ss.union.game.sdk.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * Counts down on the main thread from count to 0 in steps of step, both in the given unit. Each
 * tick passes the count still left, in that unit; at 0 onFinish is called instead.
 */
public final class CountdownTimer {

    public interface OnCountdownListener {
        void onTick(long left);

        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long step;
    private final TimeUnit unit;
    private final OnCountdownListener listener;
    private long left;

    private CountdownTimer(long count, long step, TimeUnit unit, OnCountdownListener listener) {
        this.left = count;
        this.step = step;
        this.unit = unit;
        this.listener = listener;
    }

    public static CountdownTimer create(long count, long step, TimeUnit unit, OnCountdownListener listener) {
        return new CountdownTimer(count, step, unit, listener);
    }

    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The check comes before each tick: count 3 by 1 ticks 3, 2, 1 then finishes; 5 by
                // 2 ticks 5, 3, 1; count 0 finishes at once.
                if (left <= 0) {
                    listener.onFinish();
                    return;
                }
                listener.onTick(left);
                left -= step;
                // One step in the unit is the delay, e.g. step 1 in SECONDS waits 1000 ms.
                handler.postDelayed(this, unit.toMillis(step));
            }
        });
    }
}
