/*
 * Receives the account API's send-code outcome for one number and region, and keeps both so
 * SlideVerificationCallback can resend to the same target. Success and error hide the loading and
 * update the view. The captcha-needed case hides the loading, reports it, and hands a
 * SlideVerificationCallback to the presenter's slideVerifier.
 */
package com.ss.union.game.sdk.account.login2;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.SendCodeQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.SendCodeCallback;
import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.report.ReportManager;

class SendCodeCallbackImpl extends SendCodeCallback {
  final PhoneLoginPresenter phoneLogin;
  final String phoneNumber;
  final String regionCode;

  SendCodeCallbackImpl(PhoneLoginPresenter phoneLogin, String phoneNumber, String regionCode) {
    this.phoneLogin = phoneLogin;
    this.phoneNumber = phoneNumber;
    this.regionCode = regionCode;
  }

  @Override
  public void onNeedSecureCaptcha(BaseApiResponse baseApiResponse) {
    handleSendCodeResponse((MobileApiResponse<SendCodeQueryObj>) baseApiResponse);
  }

  @Override
  public void onError(MobileApiResponse<SendCodeQueryObj> response, int errorCode) {
    phoneLogin.hideLoading();

    String error = "";
    // The reported code comes from response.mobileObj, not from the errorCode argument. Without a
    // mobileObj it stays -1 with an empty message, which getErrorMessage turns into the
    // lg_net_work_error text.
    int error_code = -1;
    if (response != null) {
      if (response.mobileObj != null) {
        error = response.mobileObj.mErrorMsg;
        error_code = response.mobileObj.mError;
      }
    }

    AccountTracker.reportLaunchResult("mobile_phone", false, error_code);
    if (phoneLogin.view != null) {
      phoneLogin.view.onSendCodeFail(error_code, phoneLogin.getErrorMessage(error_code, error));
    }
  }

  @Override
  public void onSuccess(MobileApiResponse<SendCodeQueryObj> response) {
    ReportManager.EventBuilder.buildEvent(
        "send_message",
        "success",
        "sms_code_page",
        0,
        phoneLogin.getLoginTypeCode());
    phoneLogin.hideLoading();
    if (phoneLogin.view != null) {
      int resendTime = PhoneLoginPresenter.RESEND_TIME;
      // The server's resend time is used only when positive: 60 stays 60, while 0, a missing
      // mobileObj or a null response gives RESEND_TIME, 30.
      if (response == null
          || response.mobileObj == null
          || response.mobileObj.mResendTime <= 0) {
        resendTime = PhoneLoginPresenter.RESEND_TIME;
      } else {
        resendTime = response.mobileObj.mResendTime;
      }
      phoneLogin.view.onCodeSent(phoneNumber, regionCode, resendTime);
    }
  }

  public void handleSendCodeResponse(MobileApiResponse<SendCodeQueryObj> response) {
    phoneLogin.hideLoading();
    AccountTracker.reportLaunchResult("mobile_phone", false, 3);
    ReportManager.EventBuilder.buildEvent(
        "verification_code",
        "new_show_slider_verification_code",
        "",
        0,
        phoneLogin.getLoginTypeCode());
    // With no slideVerifier the flow stops here: the loading is already hidden and the view gets
    // no callback.
    if (phoneLogin.slideVerifier != null) {
      phoneLogin.slideVerifier.a(
          ActivityCallbacks.getTopActivity(), 2, new SlideVerificationCallback(this));
    }
  }
}
