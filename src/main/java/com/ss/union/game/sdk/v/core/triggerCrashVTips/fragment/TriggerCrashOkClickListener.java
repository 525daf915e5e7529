/*
 * Routes clicks on the tips dialog's OK button to startCountdown on the owning fragment, which
 * starts a new timer.
 */
package com.ss.union.game.sdk.v.core.triggerCrashVTips.fragment;

import android.view.View;

class TriggerCrashOkClickListener implements View.OnClickListener {
    final TriggerCrashTipsFragment fragment;

    TriggerCrashOkClickListener(TriggerCrashTipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startCountdown();
    }
}
