/*
 * Defines the phone-login exchange. PhoneLoginBaseView extends BasePresenter and carries the two
 * requests: send an SMS code, and log in with it. PhoneLoginView receives the outcomes, with
 * separate failure callbacks for sending the code and for logging in.
 */
package com.ss.union.game.sdk.account.login2;

import com.ss.union.game.sdk.presenter.BasePresenter;
import com.ss.union.game.sdk.presenter.BaseView;
import com.ss.union.game.sdk.core.base.account.model.User;

public interface PhoneLoginContract {
    interface PhoneLoginBaseView<T extends PhoneLoginView> extends BasePresenter<T> {

        public void sendSmsCode(String phoneNumber, String regionCode);

        public void loginWithCode(String phoneNumber, String regionCode, String smsCode);

    }

    interface PhoneLoginView extends BaseView {
        /*
         * 验证码已发送
         * @param resendTime   重发时间
         */
        void onCodeSent(String phoneNumber, String regionCode, int resendTime);

        /**
         * 登录成功
         */
        void onPhoneLoginSuccess(User user);

        /**
         * 验证码发送失败
         */
        void onSendCodeFail(int errorCode, String error);

        /**
         * 手机号或验证码登录失败
         */
        void onPhoneLoginFail(int errorCode, String error);
    }

    /**
     * Fixes the view type to PhoneLoginView; PhoneLoginPresenter implements this.
     */
    interface PhoneLoginApi extends PhoneLoginBaseView<PhoneLoginView> {
    }
}
