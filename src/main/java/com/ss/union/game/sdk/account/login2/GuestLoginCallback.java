/*
 * Finishes a manual guest login started by GuestLoginPresenter.startGuestLogin: it hides the
 * loading, then passes success or failure to the view if one is attached.
 */
package com.ss.union.game.sdk.account.login2;

import com.ss.union.game.sdk.account.request.LoginCallback;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.internal.core.account.authorize.AuthorizeResult;
import com.ss.union.game.sdk.report.ReportManager;

class GuestLoginCallback implements LoginCallback {
  final GuestLoginPresenter presenter;

  GuestLoginCallback(GuestLoginPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(User user) {
    presenter.hideLoading();
    if (presenter.view != null) {
      presenter.view.onLoginSuccess(user);
    }
  }

  @Override
  public void onError(int errorCode, String msg) {
    presenter.hideLoading();
    if (presenter.view != null) {
      // Code 50000 goes to onGuestNotAllowed instead of onLoginFail. Every error, including that
      // one, is still reported as a manual guest login_fail event, even when no view is attached.
      if (50000 == errorCode) {
        presenter.view.onGuestNotAllowed();
      } else {
        presenter.view.onLoginFail(errorCode, msg);
      }
    }
    ReportManager.EventBuilder.buildEvent(
        "login_fail",
        AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_GUEST.getCode(),
        "manual",
        errorCode,
        6L);
  }
}
