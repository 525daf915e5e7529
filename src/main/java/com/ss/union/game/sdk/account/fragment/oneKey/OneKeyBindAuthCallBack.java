/*
 * Handles the outcome of the phone-number authorization started for guest binding. Each outcome is
 * recorded under the guest binding key, then the next page is chosen: the one-key bind page on
 * success, or the normal bind page on failure or timeout.
 */
package com.ss.union.game.sdk.account.fragment.oneKey;

import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.account.callback.IAuthorizeCallBack;
import com.ss.union.game.sdk.account.fragment.normal.NormalBindFragment;
import com.ss.union.game.sdk.common.dialog.BaseFragment;

class OneKeyBindAuthCallBack implements IAuthorizeCallBack {
    /**
     * May be null. On success the bind page then opens in its own dialog instead of on a stack,
     * and the stored close-button flag is passed on unchanged.
     */
    final BaseFragment fragment;
    final boolean showCloseBtn;

    OneKeyBindAuthCallBack(BaseFragment fragment, boolean showCloseBtn) {
        this.fragment = fragment;
        this.showCloseBtn = showCloseBtn;
    }

    @Override
    public void onFail(String code, String msg) {
        AccountTracker.reportAcquirePhone("guest_binding_acquire_phone_result", false);
        NormalBindFragment.show(fragment, showCloseBtn);
    }

    @Override
    public void onSuccess(String mobile, String token) {
        AccountTracker.reportAcquirePhone("guest_binding_acquire_phone_result", true);
        OneKeyBindFragment.navigateToBind(fragment, showCloseBtn);
    }

    @Override
    public void onTimeout() {
        AccountTracker.reportAcquirePhone("guest_binding_acquire_phone_result", false);
        NormalBindFragment.show(fragment, showCloseBtn);
    }
}
