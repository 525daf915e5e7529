/*
 * Pending task that holds a user and a login type, set once at construction, and calls
 * controller.resumeLogin with them when execute is called.
 */
package com.ss.union.game.sdk.account.login;

import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.task.queue.PendingTask;

/**
 * User login completion callback task.
 */
class UserLoginTask implements PendingTask {
   final AccountManager controller;
   final User user;
   final int loginType;

   UserLoginTask(AccountManager controller, User user, int loginType) {
      this.controller = controller;
      this.user = user;
      this.loginType = loginType;
   }

   @Override
   public void execute() {
      controller.resumeLogin(user, loginType);
   }
}
