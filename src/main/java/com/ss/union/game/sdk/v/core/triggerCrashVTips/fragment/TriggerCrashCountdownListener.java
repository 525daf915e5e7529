/*
 * Drives the tips fragment from countdown timer events. Each tick keeps the OK button disabled and
 * shows the remaining seconds as an animated toast. On finish it re-enables both buttons, hides
 * the toast and then throws from the timer callback.
 */
package com.ss.union.game.sdk.v.core.triggerCrashVTips.fragment;

import android.util.Log;
import android.view.View;

import com.ss.union.game.sdk.base.utils.CountdownTimer;

class TriggerCrashCountdownListener implements CountdownTimer.OnCountdownListener {
    final TriggerCrashTipsFragment fragment;

    TriggerCrashCountdownListener(TriggerCrashTipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick(long leftSecond) {
        fragment.okButton.setEnabled(false);
        Log.e("test123","time: "+leftSecond);
        fragment.showCountdownToast(leftSecond);
    }

    @Override
    public void onFinish() {
        fragment.setButtonsEnabled(true);
        fragment.toastContainer.setVisibility(View.GONE);
        // Test throw crash
        throw new NullPointerException("test crash");
    }
}
