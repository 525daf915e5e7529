/*
 * Finishes the TikTokLoginManager login after AccountApi.ssoLogin, reaching DyLoginPresenter
 * through DyOauthCallback as parent.parent. Both outcomes log and hide the loading shown by
 * onCloudStart. If a view is attached, they pass it the user or the error tagged LOGIN_TYPE_DY, as
 * DyOauthCallback's own failure path does.
 */
package com.ss.union.game.sdk.account.login2;

import com.ss.union.game.sdk.account.request.LoginCallback;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.internal.core.account.authorize.AuthorizeResult;

/**
 * 抖音登录结果回调
 */
class TikTokLoginCallback implements LoginCallback {
  final DyOauthCallback parent;

  TikTokLoginCallback(DyOauthCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onSuccess(User user) {
    Logger.logDebug("LGAccountNetManager.tikTokLogin success ");
    parent.parent.hideLoading();
    if (parent.parent.view != null) {
      parent.parent.view.onLoginSuccess(user, AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_DY);
    }
  }

  @Override
  public void onError(int errorCode, String msg) {
    Logger.logDebug(
        "LGAccountNetManager.tikTokLogin fail code " + errorCode + " msg " + msg);
    parent.parent.hideLoading();
    if (parent.parent.view != null) {
      parent.parent.view.onLoginFail(errorCode, msg, AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_DY);
    }
  }
}
