/*
 * On real-name success, calls controller.onRealNameSuccess whatever the isVerify and isAdult
 * values are; onFail has an empty body, so a failure makes no controller call.
 */
package com.ss.union.game.sdk.account.login;

import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

/**
 * Real name certification callback.
 */
class RealNameCallback implements LGRealNameCallback {
   final AccountManager controller;

   RealNameCallback(AccountManager controller) {
      this.controller = controller;
   }

   @Override
   public void onSuccess(boolean isVerify, boolean isAdult) {
         controller.onRealNameSuccess();
   }

   @Override
   public void onFail(int errorCode, String message) {
   }
}
