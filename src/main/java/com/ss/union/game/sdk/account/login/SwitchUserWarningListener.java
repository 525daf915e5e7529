/*
 * Passes the switch-user warning fragment's result code, message and login type unchanged to
 * controller.handleSwitchResult.
 */
package com.ss.union.game.sdk.account.login;

import com.ss.union.game.sdk.account.fragment.SwitchUserWarningFragment;

/**
 * Switch user warning.
 */
class SwitchUserWarningListener implements SwitchUserWarningFragment.SwitchListener {
   final AccountManager controller;

   SwitchUserWarningListener(AccountManager controller) {
      this.controller = controller;
   }

   @Override
   public void onSwitchResult(int code, String message, int loginType) {
      controller.handleSwitchResult(code, message, loginType);
   }
}
