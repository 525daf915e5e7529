/*
 * Runs guest login when the view calls onFinish. It checks the guest switch, then either replays
 * the stored token through AccountApi.autoLogin or starts a new guest login. AutoLoginCallback and
 * GuestLoginCallback receive the results and hide the loading that each path shows.
 */
package com.ss.union.game.sdk.account.login2;

import com.ss.union.game.sdk.account.request.AccountApi;
import com.ss.union.game.sdk.presenter.BaseFragmentPresenter;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.base.account.model.LoginRecord;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.internal.core.account.authorize.AuthorizeResult;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.report.ReportManager;

/** Guest登录Presenter */
public class GuestLoginPresenter
    extends BaseFragmentPresenter<LoginContract.LoginView>
    implements LoginContract.GuestLoginContract {
  @Override
  public void onFinish() {
    // With the switch off, only a toast is shown and nothing is requested, so no loading appears
    // and the view gets no callback.
    if (!SdkConfig.AccountConfig.isGuestLoginSwitchOn()) {
      ToastManager.getInstance()
          .show(ResourceUtils.getString("cp_not_allow_guest_login_tip"));
      Logger.logInfo("fun_account \u5e10\u53f7", "cp do not allow guest login");
      return;
    }

    // Auto login needs a saved record whose autoLogin flag is still set. AutoLoginCallback clears
    // that flag on certain errors, which sends later calls down the guest path.
    LoginRecord loginRecord = AccountManager.getLoginRecord(SdkContextHolder.getContext());
    // 开启静默模式自动登录
    if (loginRecord != null && loginRecord.autoLogin) {
      Logger.logInfo("fun_account \u5e10\u53f7", "slient mode SD Auto Login");
      autoLoginWithToken(loginRecord.user.token);
    } else {
      Logger.logInfo("fun_account \u5e10\u53f7", "Visitor Login");
      startGuestLogin();
    }
  }

  final void startGuestLogin() {
    showLoading();
    AccountApi.guestLogin(new GuestLoginCallback(this));
  }

  private void autoLoginWithToken(String token) {
    showLoading();
    // 自动登录上报
    ReportManager.EventBuilder.buildEvent(
        "new_auto_login", AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_GUEST.getCode());
    AccountApi.autoLogin(token, new AutoLoginCallback(this));
  }
}
