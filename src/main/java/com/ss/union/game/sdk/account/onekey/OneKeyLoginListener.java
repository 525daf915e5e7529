/*
 * Receives the result of a one-key login request made by OneKeyLoginManager and forwards it to the
 * caller's callback. The activity is held only through a WeakReference. Both results are dropped
 * once that activity has been collected or is finishing, so callers never get a callback into a
 * dead screen. Errors are always logged through the owner first.
 */
package com.ss.union.game.sdk.account.onekey;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.account.api.response.LoginByTicketResponse;
import com.bytedance.sdk.account.platform.OnekeyLoginAdapter;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.ss.union.game.sdk.account.callback.IOneKeyLoginCallBack;
import com.ss.union.game.sdk.common.util.log.Logger;

import java.lang.ref.WeakReference;

class OneKeyLoginListener extends OnekeyLoginAdapter {

  final IOneKeyLoginCallBack callback;
  final WeakReference activityRef;
  final OneKeyLoginManager owner;

  OneKeyLoginListener(OneKeyLoginManager owner, Context context, IOneKeyLoginCallBack callback, WeakReference activityRef) {
    super(context);
    this.owner = owner;
    this.callback = callback;
    this.activityRef = activityRef;
  }

  /**
   * True when the activity was collected or is finishing. Both callbacks check this before calling
   * the caller.
   */
  boolean isActivityGone() {
    return this.activityRef.get() == null || ((Activity) this.activityRef.get()).isFinishing();
  }

  @Override
  public void onLoginError(AuthorizeErrorResponse authorizeErrorResponse) {
    // Logging runs before the activity check, so a failure is still recorded even when the
    // callback is skipped.
    owner.logLoginError(authorizeErrorResponse);

    if (isActivityGone()) {
      return;
    }

  callback.onFail(authorizeErrorResponse.platformErrorCode, authorizeErrorResponse.platformErrorMsg);
  }

  @Override
  public void onLoginSuccess(LoginByTicketResponse loginByTicketResponse) {
    Logger.log("fun_account 帐号", "一键登录成功: ");

    if (isActivityGone()) {
      return;
    } else {
      callback.onSuccess(loginByTicketResponse);
    }
  }
}
