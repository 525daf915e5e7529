/*
 * Handles the outcome of an auto login. Success hands the user to the controller with login type 1
 * and reports launch success and login_success. On failure, codes 10000, 10001, 10010 and 10012
 * count as an invalid token: the saved login record is marked as not auto-login when no user is
 * current, and the one-key login pop-up opens. Any other code goes to controller.onLoginFail, and
 * both failure branches then report the failure.
 */
package com.ss.union.game.sdk.account.login;

import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.account.fragment.oneKey.OneKeyLoginFragment;
import com.ss.union.game.sdk.account.onekey.OneKeyLoginManager;
import com.ss.union.game.sdk.account.request.LoginCallback;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.base.account.model.LoginRecord;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.report.ReportManager;

/**
 * Listen to auto login results.
 */
class AutoLoginListener implements LoginCallback {
   final AccountManager controller;

   AutoLoginListener(AccountManager controller) {
      this.controller = controller;
   }

   @Override
   public void onError(int code, String message) {
      // token invalid (10012: appId does not match openid): fall back to the pop-up login
      if (code == 10000
              || code == 10001
              || code == 10010
              || code == 10012) {
         // The toast is shown only when the config allows it and the code is not 10012; 10012 is
         // only logged.
         if (SdkConfig.AccountConfig.isSilentLoginFailShowToast()
                 && code != 10012) {
            OneKeyLoginManager.showError(code, message);
         }
         if (code == 10012) {
            Logger.logWithTag("fun_account 帐号", "login fail,appId not match openid : GameSdk 自动登录");
         }
         // The backup record is changed only when no user is logged in, and then only if one
         // exists; it is saved back with autoLogin set to false.
         if (AccountManager.getCurrentUser() == null) {
            LoginRecord backup = AccountManager.getLoginRecord(SdkContextHolder.getContext());
            if (backup != null) {
               backup.autoLogin = false; // 账号备份的tokenValid设置为false
               AccountManager.saveLoginRecord(SdkContextHolder.getContext(), backup);
            }
         }
         // The pop-up opens whether or not a backup record was found.
         OneKeyLoginFragment.startOneKeyLogin(null,true,true);
         Logger.log("handleMsg() auto login fail ,token invalid and go to pop login");
      } else {
         if (SdkConfig.AccountConfig.isSilentLoginFailShowToast())
            OneKeyLoginManager.showError(code, message);
         // The trailing 1 is the same login-type value that onSuccess passes to onLoginSuccess.
         controller.onLoginFail(code, message, 1);
      }
      // Runs after either branch, so for example code 10010 reports launch_result client_fail with
      // launch_error "10010".
      AccountTracker.reportLaunchResult(AccountTracker.AUTO_LOGIN_TYPE, false, code);
      ReportManager.EventBuilder.buildEvent("login_fail", AccountManager.getAccountType(), "auto", code, 6L);
   }

   @Override
   public void onSuccess(User user) {
      controller.onLoginSuccess(user, 1);
      AccountTracker.reportLaunchResult(AccountTracker.AUTO_LOGIN_TYPE, true, 0);
      ReportManager.EventBuilder.buildEvent("login_success", AccountManager.getAccountType(), "auto");
   }
}
