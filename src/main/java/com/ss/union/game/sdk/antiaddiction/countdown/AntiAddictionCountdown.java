/*
 * Base class for a countdown that ticks once per second on a main-looper Handler. A subclass calls
 * startCountdown with a number of seconds, and CountdownTask subtracts one each tick. When the
 * count reaches zero while the app is in the foreground, CountdownTask calls onCountdownFinished.
 * ForegroundListener keeps isForeground up to date from activity callbacks, starting from the
 * AppState value read in the constructor.
 */
package com.ss.union.game.sdk.antiaddiction.countdown;

import android.os.Handler;
import android.os.Looper;

import com.ss.union.game.sdk.common.utils.AppState;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.common.util.log.Logger;

public abstract class AntiAddictionCountdown {
    private static final String TAG = "AntiAddiction";
    int remainingSeconds;// 剩余时间
    int intervalMillis = 1000;

    /**
     * A single task instance is shared, so cancelCountdown can remove it by identity before
     * startCountdown posts it again.
     */
    private Runnable countdownTask = new CountdownTask(this);

    // 使用Handler来执行定时任务
    Handler handler = new Handler(Looper.getMainLooper());
    boolean isForeground = false; // 用来记录程序是否处于前台

    public AntiAddictionCountdown() {
        isForeground = AppState.isForeground();
        ActivityCallbacks.addListener(new ForegroundListener(this));
    }

    private void cancelCountdown() {
        handler.removeCallbacks(countdownTask);
    }

    /**
     * 取消所有倒计时器
     */
    public void stopAllCountdowns() {
        // Passing null removes every callback and message posted through this Handler, including
        // the running countdown task.
        handler.removeCallbacksAndMessages(null);
        Logger.log(TAG, "stopAllAntiAddictionCountdown " + this.getClass().getSimpleName());
    }

    protected void startCountdown(int remainingTime) {
        Logger.log(TAG, "startAntiAddiction time = " + remainingTime);
        this.remainingSeconds = remainingTime;
        cancelCountdown();
        handler.postDelayed(countdownTask, intervalMillis);
    }

    protected abstract void onCountdownFinished();

    public abstract void begin();

    private void postTask(Runnable task, long delayMillis) {
        if (task == null) {
            return;
        }
        if (delayMillis <= 0) {
            handler.post(task);
        } else {
            handler.postDelayed(task, delayMillis);
        }
    }



}
