/*
 * Picks the auto-login path once InterceptChecker reports back. When the check returns true, the
 * one-key login dialog opens instead of auto login; when it returns false, controller.autoLogin
 * runs with the last saved login info from AccountManager.
 */
package com.ss.union.game.sdk.account.login;

import com.ss.union.game.sdk.account.fragment.oneKey.OneKeyLoginFragment;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.service.debug.DebugTool;
import com.ss.union.game.sdk.vcenter.login.intercept.InterceptChecker;

/**
 * Auto login interception callback.
 */
class AutoLoginInterceptCallback implements InterceptChecker.Callback {
   final AccountManager controller;

   AutoLoginInterceptCallback(AccountManager controller) {
      this.controller = controller;
   }

   @Override
   public void onResult(boolean isCanCheck) {
      DebugTool.Console.print("拦截自动结果: " + isCanCheck);
      if (isCanCheck) {
         //能拦截到自动：若是拦截到自动则启动一键登录弹框
         OneKeyLoginFragment.startOneKeyLogin(null,true,false);
      } else {
         Logger.logWithTag("fun_account 帐号","pop mode Auto Login");
         controller.autoLogin(AccountManager.getLastLoginInfo());
      }
   }
}
