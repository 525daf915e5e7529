/*
 * Ends the quick-login chain after AccountApi.passportLogin, reaching the presenter through
 * QuickLoginHandler. On success the handler's phone number, spaces removed, is encrypted into
 * user.mobile before the view is told. Both outcomes hide the loading shown by quickLoginPhone.
 */
package com.ss.union.game.sdk.account.login2;

import com.ss.union.game.sdk.account.request.LoginCallback;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.account.login.AccountManager;

class QuickLoginUserCallback implements LoginCallback {
  final QuickLoginHandler quickLogin;

  QuickLoginUserCallback(QuickLoginHandler quickLogin) {
    this.quickLogin = quickLogin;
  }

  @Override
  public void onSuccess(User user) {
    String mobile = quickLogin.phoneNumber.replace(" ", "");
    user.mobile = AccountManager.encryptMobile(mobile);
    quickLogin.phoneLogin.hideLoading();
    if (quickLogin.phoneLogin.view != null) {
      quickLogin.phoneLogin.view.onPhoneLoginSuccess(user);
    }
  }

  @Override
  public void onError(int errorCode, String msg) {
    quickLogin.phoneLogin.hideLoading();
    if (quickLogin.phoneLogin.view != null) {
      quickLogin.phoneLogin.view.onPhoneLoginFail(errorCode, msg);
    }
  }
}
