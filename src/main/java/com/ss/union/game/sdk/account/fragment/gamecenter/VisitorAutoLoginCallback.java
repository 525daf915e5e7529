/*
 * Handles the result of a token login made from a stored guest record in
 * VBridgeFragment.startVisitorLogin. Success hides the loading indicator, reports the user with
 * type 1 and notifies the pending LoginCallbackDispatcher callback. For four error codes it turns
 * off the record's autoLogin flag, saves it and falls back to a fresh guest login through
 * visitorLoginListener. Other errors are shown, reported and dispatched as a failure.
 */
package com.ss.union.game.sdk.account.fragment.gamecenter;

import com.ss.union.game.sdk.account.request.AccountApi;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.report.ReportManager;
import com.ss.union.game.sdk.platform.tools.log.SdkLogger;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.base.utils.ToastManager;

 class VisitorAutoLoginCallback implements com.ss.union.game.sdk.account.request.LoginCallback {

    final VBridgeFragment fragment;

    VisitorAutoLoginCallback(VBridgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String message) {
        SdkLogger.debug("visitor auto Login, from auto login fail, " + code + ":" + message);
        fragment.hideLoading();

        // Recorded for every error, including the fallback path.
        ReportManager.EventBuilder.buildEvent("login_fail", "guest",
                "manual", code, 6L);
        // 如果是自动登录失败，且是游客登录，这里选择继续走游客登录
        if (code == 10000
                || code == 10001
                || code == 10010
                || code == 10012) {

            if (fragment.autoLoginAccount != null) {
                // Saving the cleared flag makes the next startVisitorLogin skip the token path and
                // go straight to guestLogin.
                fragment.autoLoginAccount.autoLogin = false;
                AccountManager.saveLoginRecord(ActivityCallbacks.getCurrentActivity(), fragment.autoLoginAccount);
            }
            // The dispatcher is not notified here; GuestLoginCallback notifies it with the guest
            // login's result.
            AccountApi.guestLogin(fragment.visitorLoginListener);
        } else {
            // On this path the pending callback is notified before the toast and the failure
            // report.
            LoginCallbackDispatcher.dispatchResult(false, code, message);
            ToastManager.getInstance().show(code + ":" + message);
            fragment.reportLoginFailure(1, code, message);
        }


    }

    @Override
    public void onSuccess(User user) {
        SdkLogger.debug("visitor auto Login success");
        fragment.hideLoading();

        fragment.reportLoginSuccess(user, 1);
        LoginCallbackDispatcher.dispatchResult(true, 0, "");
    }
}
