/*
 * Next-step button for phone login: when privacy is agreed, starts login with the entered phone
 * and reports the click as a phone choice and as a phone_next_step launch click.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.view.View;

import com.ss.union.game.sdk.account.AccountTracker;

class PhoneNextClickListener implements View.OnClickListener {
    final BaseNormalLoginFragment fragment;

    PhoneNextClickListener(BaseNormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isPrivacyAgreed()) {
            return;
        }

        fragment.loginWithPhone();
        AccountTracker.reportLoginOtherAccountClick(fragment.getLoginType(), "phone");
        AccountTracker.reportLaunchClick("phone_next_step");
    }
}
