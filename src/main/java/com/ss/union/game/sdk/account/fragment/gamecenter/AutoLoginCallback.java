/*
 * Handles the result of the token login started from LoginCallback.onContinueAutoLogin, where
 * VBridgeFragment holds it as autoLoginListener. Each result goes to the pending
 * LoginCallbackDispatcher callback, hides the loading indicator, and reaches the fragment's report
 * methods or reopens the login screen. For four specific error codes the login screen is reopened
 * instead of the error being shown.
 */
package com.ss.union.game.sdk.account.fragment.gamecenter;

import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.report.ReportManager;
import com.ss.union.game.sdk.platform.tools.log.SdkLogger;
import com.ss.union.game.sdk.base.utils.DelayedTaskRunner;
import com.ss.union.game.sdk.base.utils.ToastManager;

 class AutoLoginCallback implements com.ss.union.game.sdk.account.request.LoginCallback {

    final VBridgeFragment fragment;

    AutoLoginCallback(VBridgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String message) {
        SdkLogger.debug("auto Login, from auto login fail, " + code + ":" + message);
        // The pending callback is notified before the code check, so even the retry path reports
        // failure to it and clears it.
        LoginCallbackDispatcher.dispatchResult(false, code, message);
        fragment.hideLoading();

        // The event is recorded for every error code, before the retry decision.
        ReportManager.EventBuilder.buildEvent("login_fail", "guest",
                "manual", code, 6L);
        // 自动登录失败
        if (code == 10000
                || code == 10001
                || code == 10010
                || code == 10012) {
            // 延迟后重新打开登录界面
            DelayedTaskRunner.postDelayed(new AutoLoginRetryTask(this), 50);
        } else {
            // Any other code is shown to the user as "code:message" and reported as a failure of
            // type 1, the same type the plain login flow uses.
            ToastManager.getInstance().show(code + ":" + message);
            fragment.reportLoginFailure(1, code, message);
        }
    }

    @Override
    public void onSuccess(User user) {
        SdkLogger.debug("auto Login, from auto login success");
        fragment.hideLoading();

        fragment.reportLoginSuccess(user, 1);
        LoginCallbackDispatcher.dispatchResult(true, 0, "");
    }
}
