/*
 * Receives the TikTokLoginManager authorization result for a DyLoginPresenter. On success the code
 * is exchanged through AccountApi.ssoLogin with the presenter's loginType, and the loading stays
 * shown until TikTokLoginCallback finishes. On error the loading is hidden and the view is told,
 * tagged LOGIN_TYPE_DY.
 */
package com.ss.union.game.sdk.account.login2;

import com.ss.union.game.sdk.account.request.AccountApi;
import com.ss.union.game.sdk.account.tiktok.TikTokLoginManager;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.internal.core.account.authorize.AuthorizeResult;

/**
 * 抖音登录回调
 */
class DyOauthCallback implements TikTokLoginManager.LoginCallback {
  final DyLoginPresenter parent;

  DyOauthCallback(DyLoginPresenter parent) {
    this.parent = parent;
  }

  @Override
  public void onSuccess(String code) {
    Logger.logDebug("OauthManager.init().dyOauthLogin success ");
    AccountApi.ssoLogin(code, parent.loginType, new TikTokLoginCallback(this));
  }

  @Override
  public void onError(int errorCode, String msg) {
    Logger.logDebug(
        "OauthManager.init().dyOauthLogin fail code " + errorCode + " msg " + msg);
    parent.hideLoading();
    if (parent.view != null) {
      parent.view.onLoginFail(errorCode, msg, AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_DY);
    }
  }
}
