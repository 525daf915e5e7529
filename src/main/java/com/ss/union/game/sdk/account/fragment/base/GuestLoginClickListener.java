/*
 * Guest login button: once privacy is agreed, starts guest login on the fragment and reports the
 * click as both a launch click and an other-account choice.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.view.View;

import com.ss.union.game.sdk.account.AccountTracker;

class GuestLoginClickListener implements View.OnClickListener {
    final BaseNormalLoginFragment fragment;

    GuestLoginClickListener(BaseNormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Returning early skips both the login and the tracking when agreement is missing.
        if (!fragment.isPrivacyAgreed()) {
            return;
        }

        fragment.onGuestLoginClick();
        AccountTracker.reportLaunchClickWithStatus("guest", "guest");
        AccountTracker.reportLoginOtherAccountClick(fragment.getLoginType(), "guest");
    }
}
