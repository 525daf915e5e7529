/*
 * Douyin login button: when privacy is agreed, starts the fragment's Douyin authorization and
 * reports two tracker events for the click.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.view.View;

import com.ss.union.game.sdk.account.AccountTracker;

class DouyinLoginClickListener implements View.OnClickListener {
    final BaseNormalLoginFragment fragment;

    DouyinLoginClickListener(BaseNormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Without agreement the click is dropped entirely, so neither the auth flow nor the
        // tracking events run.
        if (!fragment.isPrivacyAgreed()) {
            return;
        }

        fragment.onDouyinAuthClick();
        AccountTracker.reportLaunchClickWithStatus("douyin", "douyin");
        AccountTracker.reportLoginOtherAccountClick(fragment.getLoginType(), "douyin");
    }
}
