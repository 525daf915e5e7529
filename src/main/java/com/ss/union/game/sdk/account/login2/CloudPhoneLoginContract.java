package com.ss.union.game.sdk.account.login2;

import com.ss.union.game.sdk.presenter.BasePresenter;
import com.ss.union.game.sdk.presenter.BaseView;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.internal.core.account.authorize.AuthorizeResult;

/**
 * desc : 云手机登录协议
 */
public interface CloudPhoneLoginContract {

  interface CloudPhoneBaseView<T extends CloudPhoneLoginView> extends BasePresenter<T> {

    void onCloudStart();
  }

  interface CloudPhoneLoginView extends BaseView {

    /**
     * 登录成功
     *
     * @param user   用户信息
     * @param reason 登录方式
     */
    void onLoginSuccess(User user, AuthorizeResult.AuthorizeCallback reason);

    /**
     * 登录失败
     *
     * @param errorCode 错误码信息
     * @param error     错误信息
     * @param reason    登录方式
     */
    void onLoginFail(int errorCode, String error, AuthorizeResult.AuthorizeCallback reason);
  }

  interface CloudPhoneLoginApi extends CloudPhoneBaseView<CloudPhoneLoginView> {
  }
}
