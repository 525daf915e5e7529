/*
 * Back-button handler for the phone login screen: asks the fragment to go back, then reports a
 * launch click tagged phone_back_button to AccountTracker.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.view.View;

import com.ss.union.game.sdk.account.AccountTracker;

class BackClickListener implements View.OnClickListener {
    final BaseNormalLoginFragment fragment;

    BackClickListener(BaseNormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.back();
        AccountTracker.reportLaunchClick("phone_back_button");
    }
}
