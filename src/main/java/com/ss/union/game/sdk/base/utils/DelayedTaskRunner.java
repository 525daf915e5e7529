package com.ss.union.game.sdk.base.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread, now or after a delay in milliseconds.
 */
public final class DelayedTaskRunner {

    /**
     * Every caller shares one main-looper handler, so tasks with the same delay run in the order
     * they were posted.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        handler.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
