/*
 * Handles the outcome of the phone-number authorization started from the login box. Each outcome
 * is recorded under the login-box key, then the next page is chosen: the one-key login page on
 * success, or the normal login page on failure or timeout.
 */
package com.ss.union.game.sdk.account.fragment.oneKey;

import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.account.callback.IAuthorizeCallBack;
import com.ss.union.game.sdk.account.fragment.normal.NormalLoginFragment;
import com.ss.union.game.sdk.common.dialog.BaseFragment;

class OneKeyLoginAuthCallBack implements IAuthorizeCallBack {
    /**
     * May be null. On success the login page then opens in its own dialog, and the stored
     * close-button flag is passed on unchanged.
     */
    final BaseFragment fragment;
    final boolean showCloseBtn;

    OneKeyLoginAuthCallBack(BaseFragment fragment, boolean showCloseBtn) {
        this.fragment = fragment;
        this.showCloseBtn = showCloseBtn;
    }

    @Override
    public void onFail(String code, String msg) {
        AccountTracker.reportAcquirePhone("login_box_acquire_phone_result", false);
        NormalLoginFragment.show(fragment, showCloseBtn);
    }

    @Override
    public void onSuccess(String mobile, String token) {
        AccountTracker.reportAcquirePhone("login_box_acquire_phone_result", true);
        OneKeyLoginFragment.navigateToLogin(fragment, showCloseBtn);
    }

    @Override
    public void onTimeout() {
        AccountTracker.reportAcquirePhone("login_box_acquire_phone_result", false);
        NormalLoginFragment.show(fragment, showCloseBtn);
    }
}
