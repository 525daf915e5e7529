/*
 * onCloudStart shows loading and hands the top activity to TikTokLoginManager. The result then
 * passes through DyOauthCallback and TikTokLoginCallback, which hide the loading, and loginType is
 * forwarded to AccountApi.ssoLogin.
 */
package com.ss.union.game.sdk.account.login2;

import com.ss.union.game.sdk.account.tiktok.TikTokLoginManager;
import com.ss.union.game.sdk.presenter.BaseFragmentPresenter;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;

/**
 * 抖音登录Presenter
 */
public class DyLoginPresenter extends BaseFragmentPresenter<CloudPhoneLoginContract.CloudPhoneLoginView>
    implements CloudPhoneLoginContract.CloudPhoneLoginApi {
  int loginType;

  public DyLoginPresenter(int loginType) {
    this.loginType = loginType;
  }

  @Override
  public void onCloudStart() {
    showLoading();
    TikTokLoginManager.getInstance().login(ActivityCallbacks.getTopActivity(), new DyOauthCallback(this));
  }
}
