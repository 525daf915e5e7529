/*
 * Handles the result of the token-based auto login started by GuestLoginPresenter, hiding its
 * loading first in both cases. Success goes to the view and is reported as an auto login. Every
 * failure is reported too, but for four specific codes the saved login record is marked not to
 * auto login and a new guest login starts, in place of showing the failure.
 */
package com.ss.union.game.sdk.account.login2;

import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.account.request.LoginCallback;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.base.account.model.LoginRecord;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.report.ReportManager;

/**
 * 自动登录
 */
class AutoLoginCallback implements LoginCallback {

  final GuestLoginPresenter presenter;

  AutoLoginCallback(GuestLoginPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(User user) {
    presenter.hideLoading();
    if (presenter.view != null) {
      presenter.view.onLoginSuccess(user);
    }
    AccountTracker.reportLaunchResult("auto", true, 0);
    ReportManager.EventBuilder.buildEvent(
        "login_success", AccountManager.getAccountType(), "auto");
  }

  @Override
  public void onError(int errorCode, String msg) {
    presenter.hideLoading();
    // Only these four codes take the retry path, and the view's onLoginFail is not called for
    // them. Any other code is passed to the view unchanged.
    if (errorCode == 10000
        || errorCode == 10001
        || errorCode == 10010
        || errorCode == 10012) {
      LoginRecord loginRecord =
          AccountManager.getLoginRecord(SdkContextHolder.getContext());
      if (loginRecord != null) {
        // Saving the cleared flag makes the next onFinish skip auto login and go straight to
        // startGuestLogin.
        loginRecord.autoLogin = false;
        AccountManager.saveLoginRecord(
            SdkContextHolder.getContext(), loginRecord);
      }
      // 重走一次login流程
      presenter.startGuestLogin();
      Logger.logDebug("handleMsg() auto login fail ,token invalid and go to pop login");
    } else {
      if (presenter.view != null) {
        presenter.view.onLoginFail(errorCode, msg);
      }
    }
    AccountTracker.reportLaunchResult("auto", false, errorCode);
    ReportManager.EventBuilder.buildEvent(
        "login_fail",
        AccountManager.getAccountType(),
        "auto",
        errorCode,
        6L);
  }
}
