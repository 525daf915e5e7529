package com.ss.union.game.sdk.account.login2;

/**
 * The login screen as one view for the phone, guest and Douyin presenters, and the presenter it
 * talks to.
 */
public interface LoginViewContract {

  interface LoginPresenterApi {

    void sendSmsCode(String phoneNumber, String regionCode);

    void loginWithCode(String phoneNumber, String regionCode, String smsCode);

    void onFinish();

    void onCloudStart();
  }

  /**
   * One view object serves all three presenters, so it must implement each of their view
   * contracts.
   */
  interface LoginViewCallback extends PhoneLoginContract.PhoneLoginView, LoginContract.LoginView,
      CloudPhoneLoginContract.CloudPhoneLoginView {

    void onCancel();
  }
}
