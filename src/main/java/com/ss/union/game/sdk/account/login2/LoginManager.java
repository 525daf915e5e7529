/*
 * Combines the phone, guest and TikTok-based cloud presenters behind one presenter for a single
 * login view. Each request method forwards to one sub-presenter, while attach and detach fan out
 * to all three, so the one view receives every flow's callbacks. The phone and cloud presenters
 * share the loginType given to the constructor.
 */
package com.ss.union.game.sdk.account.login2;

import com.ss.union.game.sdk.presenter.BaseFragmentPresenter;
import com.ss.union.game.sdk.presenter.BaseView;

public class LoginManager extends BaseFragmentPresenter implements LoginViewContract.LoginPresenterApi {
  private PhoneLoginPresenter phoneLogin;
  private GuestLoginPresenter guestLogin;
  private DyLoginPresenter cloudLogin;

  public LoginManager(int loginType) {
    this.phoneLogin = new PhoneLoginPresenter(loginType);
    this.guestLogin = new GuestLoginPresenter();
    this.cloudLogin = new DyLoginPresenter(loginType);
  }

  @Override
  public void attachView(BaseView view) {
    // The view must be a LoginViewCallback; any other BaseView makes this cast throw
    // ClassCastException.
    attachLoginView((LoginViewContract.LoginViewCallback) view);
  }

  public void attachLoginView(LoginViewContract.LoginViewCallback view) {
    super.attachView(view);
    phoneLogin.attachView(view);
    guestLogin.attachView(view);
    cloudLogin.attachView(view);
  }

  @Override
  public void detachView() {
    super.detachView();
    phoneLogin.detachView();
    guestLogin.detachView();
    cloudLogin.detachView();
  }

  @Override
  public void sendSmsCode(String phoneNumber, String regionCode) {
    phoneLogin.sendSmsCode(phoneNumber, regionCode);
  }

  @Override
  public void loginWithCode(String phoneNumber, String regionCode, String verifyCode) {
    phoneLogin.loginWithCode(phoneNumber, regionCode, verifyCode);
  }

  @Override
  public void onFinish() {
    guestLogin.onFinish();
  }

  @Override
  public void onCloudStart() {
    cloudLogin.onCloudStart();
  }
}
