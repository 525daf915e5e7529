/*
 * Handles the result of AccountApi.guestLogin. VBridgeFragment holds it as visitorLoginListener,
 * and VisitorAutoLoginCallback reuses it when a stored guest token is rejected. Each result
 * notifies and clears the pending LoginCallbackDispatcher callback, hides the loading indicator,
 * records tracking events and reports the outcome with type 1.
 */
package com.ss.union.game.sdk.account.fragment.gamecenter;

import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.report.ReportManager;
import com.ss.union.game.sdk.platform.tools.log.SdkLogger;
import com.ss.union.game.sdk.base.utils.ToastManager;

 class GuestLoginCallback implements com.ss.union.game.sdk.account.request.LoginCallback {

    final VBridgeFragment fragment;

    GuestLoginCallback(VBridgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String message) {
        SdkLogger.debug("visitor Login fail code = " + code + " msg = " + message);
        LoginCallbackDispatcher.dispatchResult(false, code, message);
        fragment.hideLoading();
        AccountTracker.reportLaunchResult("guest", false, code);
        ReportManager.EventBuilder.buildEvent("login_fail", "GUEST",
                "manual", code, 6L);
        // 该错误码下直接结束登录流程
        if (code == 50000) {
            // For 50000 the failure goes straight to AccountManager without passing through the
            // fragment, so no toast is shown, and the login window is then closed.
            AccountManager.getInstance().onLoginFailure(code, message, 1);
            AccountManager.getInstance().closeLoginWindow();
        } else {
            // Other codes are shown to the user and go through reportLoginFailure, which maps -301
            // to -1004 and steps back for -1004.
            ToastManager.getInstance().show(code + ":" + message);
            fragment.reportLoginFailure(1, code, message);
        }
    }

    @Override
    public void onSuccess(User user) {
        SdkLogger.debug("visitor Login success");
        fragment.hideLoading();
        ReportManager.EventBuilder.buildEvent("login_success", "GUEST", "manual");
        fragment.reportLoginSuccess(user, 1);
        AccountTracker.reportLaunchResult("guest", true, 0);
        // The dispatcher is notified only after AccountManager has received the user and the
        // launch result is recorded.
        LoginCallbackDispatcher.dispatchResult(true, 0, "");
    }
}
