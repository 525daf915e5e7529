/*
 * Drives SMS-code phone login. sendSmsCode validates and normalizes the number, then either
 * reports a sent code at once for virtual numbers or asks the account API to send one, handled by
 * SendCodeCallbackImpl. loginWithCode either checks a virtual code and calls
 * AccountApi.phoneLogin, or runs the account API's quickLogin, handled by QuickLoginHandler. Those
 * callbacks read loginType, slideVerifier and view from this presenter and call back into
 * requestSmsCode, getErrorMessage and getLoginTypeCode.
 */
package com.ss.union.game.sdk.account.login2;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.bdturing.g_2;
import com.bytedance.bdturing.j;
import com.bytedance.sdk.account.api.IBDAccountAPI;
import com.bytedance.sdk.account.impl.BDAccountDelegate;
import com.ss.union.game.sdk.account.request.AccountApi;
import com.ss.union.game.sdk.account.region.PhoneRegion;
import com.ss.union.game.sdk.account.utils.VirtualPhoneUtils;
import com.ss.union.game.sdk.presenter.BaseFragmentPresenter;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;

/**
 * 手机号登录Presenter
 */
public class PhoneLoginPresenter extends BaseFragmentPresenter<PhoneLoginContract.PhoneLoginView>
    implements PhoneLoginContract.PhoneLoginApi {

  /**
   * Resend time given to onCodeSent for virtual numbers and whenever the send-code response has no
   * positive resend time.
   */
  public static final int RESEND_TIME = 30;
  private IBDAccountAPI accountApi;
  /**
   * Stays null if anything in initAccountApi's try block throws; SendCodeCallbackImpl checks for
   * null before using it.
   */
  g_2 slideVerifier;
  int loginType;

  public PhoneLoginPresenter(int loginType) {
    this.loginType = loginType;
    initAccountApi();
  }

  private void initAccountApi() {
    Context context = SdkContextHolder.getContext();
    accountApi = BDAccountDelegate.createBDAccountApi(context);
    try {
      j config = new j.a_2()
          .a(AppIdManager.getApAppId())
          .b(SdkConfig.AppConfig.getAppName())
          .c("")
          .d(context.getResources()
              .getConfiguration().locale.getLanguage())
          .e(SdkConfig.AppConfig.getAppChannel())
          .a(j.b_2.REGION_CHINA)
          .i(AppLogManager.getInstance().getDeviceId())
          .h(AppLogManager.getInstance().getInstallId())
          .a(context.getApplicationContext())
          .a(1105);
      slideVerifier = g_2.a()
          .a(config);
    } catch (Throwable e) {
    }
  }

  final void requestSmsCode(String phoneNumber, String regionCode) {
    if (accountApi != null) {
      showLoading();
      // Region code and number are joined with no separator. When accountApi is null nothing is
      // sent, no loading is shown and the view gets no callback.
      accountApi.sendCode(regionCode + "" +
              phoneNumber,
          null,
          24,
          new SendCodeCallbackImpl(this, phoneNumber, regionCode));
    }
  }

  @Override
  public void sendSmsCode(String phoneNumber, String regionCode) {
    if (TextUtils.isEmpty(phoneNumber)) {
      if (view != null) {
        view.onSendCodeFail(-1, "手机号不能为空");
      }
      return;
    }

    // Spaces are removed before validation, so "138 0000 0000" is checked as "13800000000".
    phoneNumber = phoneNumber.replace(" ", "");

    if (!PhoneRegion.isValidPhoneNumber(phoneNumber, regionCode)) {
      if (view != null) {
        view.onSendCodeFail(-1, "");
      }
      return;
    }
    // Under the TWN dial code, a 10-digit number with a leading zero loses that zero, e.g.
    // "0912345678" becomes "912345678".
    if (PhoneRegion.TWN.dialCode.equals(regionCode)
        && phoneNumber.length() == 10
        && phoneNumber.startsWith("0")) {
      phoneNumber = phoneNumber.substring(1, phoneNumber.length());
    }
    // Virtual numbers never reach the account API; the view is told at once that a code was sent.
    if (VirtualPhoneUtils.isVirtualPhone(phoneNumber)) {
      onSmsCodeSent(phoneNumber, regionCode);
    } else {
      requestSmsCode(phoneNumber, regionCode);
    }
  }

  private void quickLoginPhone(final String phoneNumber, String regionCode, String verifyCode) {
    showLoading();
    accountApi.quickLogin(regionCode + "" + phoneNumber,
        verifyCode,
        null,
        new QuickLoginHandler(this, phoneNumber));
  }

  @Override
  public void loginWithCode(String phoneNumber, String regionCode, String verifyCode) {
    // The number is used as passed, without the space stripping or leading-zero trim that
    // sendSmsCode does.
    if (VirtualPhoneUtils.isVirtualPhone(phoneNumber)) {
      verifyVirtualSmsCode(phoneNumber, regionCode, verifyCode);
    } else {
      quickLoginPhone(phoneNumber, regionCode, verifyCode);
    }
  }

  private void onSmsCodeSent(String phoneNumber, String regionCode) {
    if (view != null) {
      view.onCodeSent(phoneNumber, regionCode, RESEND_TIME);
    }
  }

  String getErrorMessage(int code, String message) {
    // A non-empty message is returned unchanged. An empty one with a code outside 1201–1206 falls
    // back to the lg_net_work_error string; for example, code -1 with "" yields that string.
    if (TextUtils.isEmpty(message)) {
      switch (code) {
        case 1201:
          message = "";
          break;
        case 1202:
          message = "";
          break;
        case 1203:
          message = "";
          break;
        case 1204:
          message = "";
          break;
        case 1205:
          message = "";
          break;
        case 1206:
          message = "";
          break;
        default:
          if (TextUtils.isEmpty(message)) {
            message = ResourceUtils.getStringOrDefault("lg_net_work_error", "");
          }
          break;
      }
    }
    return message;
  }

  private void verifyVirtualSmsCode(String phoneNumber, String regionCode, String verifyCode) {
    // A code that fails the virtual-code check is rejected locally with lg_virtual_sms_code_error,
    // with no request and no loading.
    if (VirtualPhoneUtils.isVirtualSmsCode(verifyCode)) {
      showLoading();
      AccountApi.phoneLogin(phoneNumber,
          verifyCode,
          loginType,
          new PhoneLoginCallback(this, phoneNumber));
    } else {
      if (view != null) {
        view.onPhoneLoginFail(-1, ResourceUtils.getStringOrDefault("lg_virtual_sms_code_error", ""));
      }
    }
  }

  // 将登录类型转换为上报使用的类型码
  int getLoginTypeCode() {
    // 1 gives 1, 2 gives 3, 3 gives 2, and any other loginType gives 1.
    switch (loginType) {
      case 1:
        return 1;
      case 2:
        return 3;
      case 3:
        return 2;
      default:
        return 1;
    }
  }
}
