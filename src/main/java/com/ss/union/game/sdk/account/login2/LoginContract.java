/*
 * Pairs the guest-login presenter with its view. LoginBaseView extends BasePresenter and adds
 * onFinish, which starts the login; LoginView takes the success, failure and guest-refusal
 * callbacks.
 */
package com.ss.union.game.sdk.account.login2;

import com.ss.union.game.sdk.presenter.BasePresenter;
import com.ss.union.game.sdk.presenter.BaseView;
import com.ss.union.game.sdk.core.base.account.model.User;

public interface LoginContract {

  interface LoginBaseView<T extends LoginView> extends BasePresenter<T> {

    public void onFinish();
  }

  interface LoginView extends BaseView {

    void onLoginSuccess(User user);

    void onLoginFail(int code, String error);

    void onGuestNotAllowed();
  }

  interface GuestLoginContract extends LoginBaseView<LoginView> {
  }
}
