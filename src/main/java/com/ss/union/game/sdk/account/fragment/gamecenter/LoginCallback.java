/*
 * Listens to the main login screen opened by VBridgeFragment.startLogin. Two branches hand off to
 * SDK-side login: continuing auto-login with the last token, or guest login. Each branch stores
 * the AuthResultCallback in LoginCallbackDispatcher so the later AccountApi result can be returned
 * to the screen. A direct success or failure closes the fragment and reports with type 1.
 */
package com.ss.union.game.sdk.account.fragment.gamecenter;

import com.ss.union.game.sdk.account.request.AccountApi;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.platform.tools.log.SdkLogger;
import com.ss.union.game.sdk.vcenter.AuthResultCallback;
import com.ss.union.game.sdk.vcenter.bridge.callback.AuthLoginListener;

 class LoginCallback extends AuthLoginListener {

    final VBridgeFragment fragment;

    LoginCallback(VBridgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onContinueAutoLogin(AuthResultCallback callback) {
        SdkLogger.debug("login start onContinueAutoLogin");
        fragment.back();
        // Stored before the request so AutoLoginCallback can deliver the result; any callback
        // still pending from an earlier flow is overwritten.
        LoginCallbackDispatcher.callback = callback;
        // Uses the fragment's autoLoginListener, whose error path may reopen this same screen
        // through AutoLoginRetryTask and so create a new LoginCallback.
        AccountApi.autoLogin(AccountManager.getLastToken(), fragment.autoLoginListener);
    }

    @Override
    public void onGuestNormalLogin(AuthResultCallback callback) {
        SdkLogger.debug("login start onGuestNormalLogin");
        fragment.back();
        // The callback must be stored before startVisitorLogin, which notifies it of the result,
        // also when guest login is disabled.
        LoginCallbackDispatcher.callback = callback;
        fragment.startVisitorLogin();
    }

    @Override
    public void onSuccess(int type, User user) {
        SdkLogger.debug("login start onSuccess");
        // 关闭界面
        fragment.close();

        fragment.reportLoginSuccess(user, 1);

    }

    @Override
    public void onFail(int type, int code, String msg, String failedOpType) {
        SdkLogger.debug("login start onFail " + code + " " + msg);
        fragment.close();

        // reportLoginFailure maps -301 to -1004 and calls back() for -1004, after close() has
        // already run.
        fragment.reportLoginFailure(1, code, msg);
    }
}
