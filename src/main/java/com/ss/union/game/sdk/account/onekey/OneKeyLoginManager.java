/*
 * A process-wide singleton wrapping the framework's one-key login service. It is created lazily by
 * getInstance and torn down by release. fetchPhoneInfo and oneKeyLogin both fail fast with code
 * "10002" when the service is null, either because the framework returned none or because release
 * already ran. fetchPhoneInfo arms a 3000 ms timeout on the main looper alongside the phone-info
 * request, and loginTimedOut is the shared flag for that race. The static helpers mask numbers,
 * parse codes and turn error codes into toast text.
 */
package com.ss.union.game.sdk.account.onekey;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.account.platform.api.IOnekeyLoginService;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeFramework;
import com.ss.union.game.sdk.account.callback.IAuthorizeCallBack;
import com.ss.union.game.sdk.account.callback.IOneKeyLoginCallBack;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.common.util.log.Logger;

import java.lang.ref.WeakReference;

/**
 * 一键登录管理类
 */
public class OneKeyLoginManager {

  private static OneKeyLoginManager instance;
  private static final int TIMEOUT_MS = 3000;

  String token;
  String phoneNumber;
  IOnekeyLoginService service;
  volatile boolean loginTimedOut = false;
  private static final String SERVICE_NOT_READY_CODE = "10002";

  private OneKeyLoginManager() {
    this.service = AuthorizeFramework.getService(IOnekeyLoginService.class);
  }

  public String getToken() {
    return token;
  }

  public String getPhone() {
    return phoneNumber;
  }

  /**
   * "mobile", "unicom" or "telecom" for the SIM's carrier.
   */
  public String getCarrier() {
    // Returns an empty string after release, because the service is then null.
    return service == null ? "" : service.getCarrier();
  }

  /**
   * Keeps the first three and last four digits of an 11-digit run, so "12345678901" becomes
   * "123****8901". Input with no such run comes back unchanged, and a null input also returns null
   * because the exception is swallowed.
   */
  public static String maskPhone(String input) {
    String result = input;
    try {
      //手机号脱敏
      result = input.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    } catch (Exception ignored) {
    }
    return result;
  }


  public void release() {
    if (service != null) {
      service.cancel();
      service = null;
    }
    // Clearing the static instance makes the next getInstance call build a fresh manager, which
    // fetches a new service.
    instance = null;
  }


  public static OneKeyLoginManager getInstance() {
    if (instance == null) {
      synchronized (OneKeyLoginManager.class) {
        if (instance == null) {
          instance = new OneKeyLoginManager();
        }

      }
    }
    return instance;
  }

  public static String nullToEmpty(String phone) {
    if (TextUtils.isEmpty(phone)) {
      return "";
    }
    return phone;
  }

  public void fetchPhoneInfo(IAuthorizeCallBack callBack) {
    // The flag is reset on every call so a timeout from an earlier request does not mark this one.
    // The timeout task is posted before getPhoneInfo starts, and both the task and
    // PhoneInfoCallback receive this manager and the same callBack.
    loginTimedOut = false;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    if ( service == null) {
      callBack.onFail(SERVICE_NOT_READY_CODE, "一键登录service没有成功初始化");
      return;
    }

    /**
     * 超时
     */
    Runnable timeout = new PhoneInfoTimeoutTask(this, callBack);
    mainHandler.postDelayed(timeout, TIMEOUT_MS);


    PhoneInfoCallback callback =
            new PhoneInfoCallback(this, mainHandler, callBack);
    service.getPhoneInfo(callback);
  }

  public void oneKeyLogin(Activity activity, IOneKeyLoginCallBack callBack) {
    if (service == null) {
      callBack.onFail(SERVICE_NOT_READY_CODE, "一键登录service没有成功初始化");
      return;
    }
    // Only the listener keeps this weak reference, so a pending login does not keep the activity
    // alive.
    WeakReference actRefer = new WeakReference(activity);

    OneKeyLoginListener loginCallback = new OneKeyLoginListener(this, activity, callBack
    , actRefer);
    service.getAuthToken(loginCallback);
  }

  void logLoginError(AuthorizeErrorResponse authorizeErrorResponse) {
    try {

      Logger.log("fun_account 帐号", "=============一键登录失败=================>");
      Logger.log("fun_account 帐号", "code=" + authorizeErrorResponse.platformErrorCode + ",msg=" + authorizeErrorResponse.platformErrorMsg);
      Logger.log("fun_account 帐号", "<============一键登录失败==================");
    } catch (Throwable ignored) {

    }
  }


  /**
   * Any unparseable input, including null, yields 0: "10002" gives 10002 and "abc" gives 0. A real
   * code of "0" cannot be told apart from a failure.
   */
  public static int parseIntSafe(String code) {
    try {
      return Integer.parseInt(code);
    } catch (Exception e) {
      return 0;
    }
  }


  /**
   * Only -12 to -17 and -19 have specific strings. Any other code, -18 included, falls through to
   * the unknown-error string id.
   */
  public static int getErrorText(int errorCode) {
    switch (errorCode) {
      case -12:
        return ResourceUtils.getStringId("game_sdk_network_error_tips");
      case -13:
        return ResourceUtils.getStringId("ss_error_connect_timeout");
      case -14:
        return ResourceUtils.getStringId("ss_error_network_timeout");
      case -15:
        return ResourceUtils.getStringId("ss_error_network_error");
      case -16:
        return ResourceUtils.getStringId("ss_error_server_error");
      case -17:
        return ResourceUtils.getStringId("ss_error_api_error");
      case -19:
        return ResourceUtils.getStringId("ss_error_service_unavailable");
      default:
        return ResourceUtils.getStringId("ss_error_unknown");
    }
  }

  /**
   * A non-empty reason is shown as it is. Otherwise the mapped text gets the code appended, so -13
   * with a null reason shows the connect-timeout string followed by "(-13)".
   */
  public static void showError(int errorCode, String reason) {
    if (!TextUtils.isEmpty(reason)) {
      ToastManager.getInstance().show(reason);
    } else {
      ToastManager.getInstance().show(
              SdkContextHolder.getContext().getResources().getString(getErrorText(errorCode)) + "(" + errorCode + ")");
    }
  }

}
