/*
 * Drives the fragment's resend button from a countdown. Each tick passes the remaining value, cast
 * to int, and the finish passes 0, which re-enables the button.
 */
package com.ss.union.game.sdk.account.fragment.normal;

import com.ss.union.game.sdk.base.utils.CountdownTimer;

class CountdownListener implements CountdownTimer.OnCountdownListener {
    final SmsCodeFragment fragment;

    CountdownListener(SmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        fragment.updateResendButton((int) millisUntilFinished);
    }

    @Override
    public void onFinish() {
        fragment.updateResendButton(0);
    }
}
