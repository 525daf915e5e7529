/*
 * SendCodeCallbackImpl hands this to slideVerifier. The three-argument a reports success and calls
 * requestSmsCode again with the stored number and region, starting a new send-code round with its
 * own loading. The one-argument a reports failure with its code and tells the view the code failed
 * to send.
 */
package com.ss.union.game.sdk.account.login2;

import com.bytedance.bdturing.h;
import com.ss.union.game.sdk.report.ReportManager;

class SlideVerificationCallback implements h {
  final SendCodeCallbackImpl sendCodeCallback;

  SlideVerificationCallback(SendCodeCallbackImpl sendCodeCallback) {
    this.sendCodeCallback = sendCodeCallback;
  }

  @Override
  public void a(int i, String s, String s1) {
    ReportManager.EventBuilder.buildEvent(
        "slide_verification_code_result",
        "new_slide_verification_code_success",
        "",
        0,
        sendCodeCallback.phoneLogin.getLoginTypeCode());
    sendCodeCallback.phoneLogin.requestSmsCode(
        sendCodeCallback.phoneNumber, sendCodeCallback.regionCode);
  }

  @Override
  public void a(int i) {
    ReportManager.EventBuilder.buildEvent(
        "slide_verification_code_result",
        "new_slide_verification_code_fail",
        "",
        i,
        sendCodeCallback.phoneLogin.getLoginTypeCode());
    if (sendCodeCallback.phoneLogin.view != null) {
      // The message passed is the code as text and is never empty, so getErrorMessage returns it
      // unchanged; for example, 7 becomes "7".
      sendCodeCallback.phoneLogin.view.onSendCodeFail(
          i, sendCodeCallback.phoneLogin.getErrorMessage(i, "" + i));
    }
  }
}
