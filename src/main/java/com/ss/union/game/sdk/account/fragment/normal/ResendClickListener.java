/*
 * Handles taps on the resend button: the fragment disables it, clears the entered code and
 * requests a new SMS, and then the click is reported for tracking.
 */
package com.ss.union.game.sdk.account.fragment.normal;

import android.view.View;

import com.ss.union.game.sdk.account.AccountTracker;

class ResendClickListener implements View.OnClickListener {
    final SmsCodeFragment fragment;

    ResendClickListener(SmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resendCode();
        AccountTracker.reportLaunchClick("resend_sms_verification_code");
    }
}
