/*
 * Copies activity resume and pause into the owner's isForeground flag, which CountdownTask reads
 * before ending a countdown; while paused, onCountdownFinished is not called.
 */
package com.ss.union.game.sdk.antiaddiction.countdown;

import android.app.Activity;

import com.ss.union.game.sdk.common.utils.ActivityCallbacks;

class ForegroundListener implements ActivityCallbacks.ActivityListener {
    final AntiAddictionCountdown owner;

    ForegroundListener(AntiAddictionCountdown owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        owner.isForeground = true;
    }

    @Override
    public void onActivityPaused() {
        owner.isForeground = false;
    }

}
