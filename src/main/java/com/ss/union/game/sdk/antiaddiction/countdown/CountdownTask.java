/*
 * Each run either ends the countdown or subtracts one second and posts itself again after
 * intervalMillis.
 */
package com.ss.union.game.sdk.antiaddiction.countdown;

import com.ss.union.game.sdk.antiaddiction.event.AntiAddictionLogger;

class CountdownTask implements Runnable {
    final AntiAddictionCountdown owner;
    CountdownTask(AntiAddictionCountdown owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.isForeground && owner.remainingSeconds <= 0) {
            owner.onCountdownFinished();
            AntiAddictionLogger.logInformCp();
            // 触发反沉迷后，清除该对象内所有倒计时器
            owner.stopAllCountdowns();
            return;
        }
        // While the app is in the background the count keeps falling below zero, so the countdown
        // ends on the first tick after the app is resumed.
        owner.remainingSeconds--;
        owner.handler.postDelayed(this, owner.intervalMillis);
    }
}
