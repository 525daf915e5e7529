/*
 * Finishes a phone login made through AccountApi.phoneLogin, as verifyVirtualSmsCode does. On
 * success the number, with spaces removed, is encrypted by AccountManager into user.mobile before
 * the view sees the user. Both outcomes hide the loading first and reach the view only if one is
 * attached.
 */
package com.ss.union.game.sdk.account.login2;

import com.ss.union.game.sdk.account.request.LoginCallback;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.account.login.AccountManager;

/**
 * 手机号和验证码登录
 */
class PhoneLoginCallback implements LoginCallback {
  final PhoneLoginPresenter phoneLogin;
  final String phoneNumber;

  PhoneLoginCallback(PhoneLoginPresenter phoneLogin, String phoneNumber) {
    this.phoneLogin = phoneLogin;
    this.phoneNumber = phoneNumber;
  }

  @Override
  public void onSuccess(User user) {
    String mobile = phoneNumber.replace(" ", "");
    user.mobile = AccountManager.encryptMobile(mobile);
    phoneLogin.hideLoading();
    if (phoneLogin.view != null) {
      phoneLogin.view.onPhoneLoginSuccess(user);
    }
  }

  @Override
  public void onError(int errorCode, String msg) {
    phoneLogin.hideLoading();
    if (phoneLogin.view != null) {
      phoneLogin.view.onPhoneLoginFail(errorCode, msg);
    }
  }
}
