/*
 * Handles the outcome of the phone-number authorization started for switching accounts. Failure
 * and timeout are recorded as unsuccessful and lead to the normal switch page. Success opens the
 * one-key switch page, unless the returned number already belongs to the current phone-logged-in
 * user. In that case the normal switch page opens without any result being reported.
 */
package com.ss.union.game.sdk.account.fragment.oneKey;

import android.text.TextUtils;

import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.account.callback.IAuthorizeCallBack;
import com.ss.union.game.sdk.account.fragment.normal.NormalSwitchFragment;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.internal.core.account.authorize.AuthorizeResult;

class OneKeySwitchAuthCallBack implements IAuthorizeCallBack {
    final BaseFragment fragment;
    /**
     * Passed on unchanged to whichever switch page opens next; a null fragment makes the one-key
     * page open in its own dialog.
     */
    final boolean showCloseBtn;

    OneKeySwitchAuthCallBack(BaseFragment fragment, boolean showCloseBtn) {
        this.fragment = fragment;
        this.showCloseBtn = showCloseBtn;
    }

    @Override
    public void onFail(String code, String msg) {
        AccountTracker.reportAcquirePhone("scene_switch_account_acquire_phone_result", false);
        NormalSwitchFragment.show(fragment, showCloseBtn);
    }

    @Override
    public void onSuccess(String mobile, String token) {
        // Null when no one is logged in; the check then fails and the one-key path below is taken.
        User user = AccountManager.getCurrentUser();
        // The number is the one the current phone user is already logged in with, so use the normal switch page
        if (user != null
                && (TextUtils.equals(user.login_type, AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_CLOUD_PHONE.getValue())
                || TextUtils.equals(user.login_type, AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_PHONE.getValue()))
                && TextUtils.equals(mobile, user.mobile)) {
            // This branch returns before the result is reported, so this outcome is recorded
            // neither as success nor as failure.
            NormalSwitchFragment.show(fragment, showCloseBtn);
            return;
        }
        AccountTracker.reportAcquirePhone("scene_switch_account_acquire_phone_result", true);
        OneKeySwitchFragment.navigateToSwitch(fragment, showCloseBtn);
    }

    @Override
    public void onTimeout() {
        AccountTracker.reportAcquirePhone("scene_switch_account_acquire_phone_result", false);
        NormalSwitchFragment.show(fragment, showCloseBtn);
    }
}
