/*
 * Handles taps on the SMS code panel's back button by asking the owning fragment to go back and
 * then reporting the back-button click for tracking.
 */
package com.ss.union.game.sdk.account.fragment.normal;

import android.view.View;

import com.ss.union.game.sdk.account.AccountTracker;

class BackClickListener implements View.OnClickListener {
    final SmsCodeFragment fragment;

    BackClickListener(SmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.back();
        AccountTracker.reportLaunchClick("verification_code_back_button");
    }
}
