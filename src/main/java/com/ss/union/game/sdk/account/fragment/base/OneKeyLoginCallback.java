/*
 * Callback for the one-key login attempt: success moves on to requesting carrier authorization
 * through the fragment, while failure ends the loading state, reports and toasts the failure, and
 * hands control back to the fragment.
 */
package com.ss.union.game.sdk.account.fragment.base;

import com.bytedance.sdk.account.api.response.LoginByTicketResponse;
import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.account.callback.IOneKeyLoginCallBack;
import com.ss.union.game.sdk.account.onekey.OneKeyLoginManager;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.base.utils.ToastManager;

class OneKeyLoginCallback implements IOneKeyLoginCallBack {
    final BaseOneKeyFragment fragment;

    OneKeyLoginCallback(BaseOneKeyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(final String code, final String msg) {
        fragment.hideLoading();

        //账号上报
        AccountTracker.reportLaunchResult(
                "mobile_phone",
                false,
                OneKeyLoginManager.parseIntSafe(code)
        );

        ToastManager.getInstance().show(ResourceUtils.getString("lg_login_onekey_fail"));
        // onCarrierClick receives the raw string code and message, while the launch report above
        // used parseIntSafe to turn the same code into an int.
        fragment.onCarrierClick(code, msg);
    }

    @Override
    public void onSuccess(LoginByTicketResponse response) {
        fragment.requestAuthorize();
    }
}
