/*
 * Handles the account API's quickLogin for a non-virtual number. Success does not finish the
 * login: it calls AccountApi.passportLogin with the presenter's loginType and
 * LOGIN_TYPE_CLOUD_PHONE, and QuickLoginUserCallback then hides the loading and notifies the view.
 * An error hides the loading and passes the code with response.errorMsg to onPhoneLoginFail.
 */
package com.ss.union.game.sdk.account.login2;

import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.QuickLoginQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginCallback;
import com.ss.union.game.sdk.account.request.AccountApi;
import com.ss.union.game.sdk.internal.core.account.authorize.AuthorizeResult;

class QuickLoginHandler extends QuickLoginCallback {
  final PhoneLoginPresenter phoneLogin;
  final String phoneNumber;

  QuickLoginHandler(PhoneLoginPresenter phoneLogin, String phoneNumber) {
    this.phoneLogin = phoneLogin;
    this.phoneNumber = phoneNumber;
  }

  @Override
  public void onSuccess(MobileApiResponse<QuickLoginQueryObj> response) {
    AccountApi.passportLogin(phoneLogin.loginType,
        AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_CLOUD_PHONE,
        new QuickLoginUserCallback(this));
  }

  @Override
  public void onError(MobileApiResponse<QuickLoginQueryObj> response, int errorCode) {
    phoneLogin.hideLoading();
    if (phoneLogin.view != null) {
      phoneLogin.view.onPhoneLoginFail(errorCode, response.errorMsg);
    }
  }
}
