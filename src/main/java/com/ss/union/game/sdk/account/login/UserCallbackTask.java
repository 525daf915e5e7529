/*
 * Keeps a user and a login type from construction until RealNameManager calls onFinish, then
 * passes both to controller.finishLogin.
 */
package com.ss.union.game.sdk.account.login;

import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.verification.RealNameManager;

/**
 * Callback task after user login.
 */
class UserCallbackTask implements RealNameManager.FinishListener {
   final AccountManager controller;
   final User user;
   final int loginType;

   UserCallbackTask(AccountManager controller, User user, int loginType) {
      this.controller = controller;
      this.user = user;
      this.loginType = loginType;
   }

   @Override
   public void onFinish() {
      controller.finishLogin(user, loginType);
   }
}
