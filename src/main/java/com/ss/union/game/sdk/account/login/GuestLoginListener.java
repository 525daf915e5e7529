/*
 * Handles the result of a guest login. A failure first reports login_fail for the guest type. Code
 * 50000 then goes to controller.onGuestAccountInvalid and returns early; any other code is logged,
 * may show a toast, and is passed to onLoginFail before a failed launch result is reported.
 * Success matches AutoLoginListener, minus its login_success event.
 */
package com.ss.union.game.sdk.account.login;

import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.account.onekey.OneKeyLoginManager;
import com.ss.union.game.sdk.account.request.LoginCallback;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.internal.core.account.authorize.AuthorizeResult;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.report.ReportManager;

class GuestLoginListener implements LoginCallback {
   final AccountManager controller;

   GuestLoginListener(AccountManager controller) {
      this.controller = controller;
   }

   @Override
   public void onError(int code, String message) {
      String loginType  = AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_GUEST.getValue();
      // Sent before the code check, so every failure, including 50000, produces this event.
      ReportManager.EventBuilder.buildEvent("login_fail", loginType, "auto", code);
      if (50000 == code){
        controller.onGuestAccountInvalid();
        return;
      }
      Logger.log("handleMsg() visitor login fail code:"+ code + ",msg:" + message);
      if (SdkConfig.AccountConfig.isSilentLoginFailShowToast())
         OneKeyLoginManager.showError(code, message);
      controller.onLoginFail(code, message, 1);
      // Reached only for codes other than 50000.
      AccountTracker.reportLaunchResult(AccountTracker.AUTO_LOGIN_TYPE, false, code);
   }

   @Override
   public void onSuccess(User user) {
      controller.onLoginSuccess(user, 1);
      AccountTracker.reportLaunchResult(AccountTracker.AUTO_LOGIN_TYPE, true, 0);
   }
}
