/*
 * Wraps an IAuthorizeCallBack for the carrier authorize step: each outcome is logged, the progress
 * dialog is dismissed, and then the wrapped callback receives the same arguments.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.app.ProgressDialog;

import com.ss.union.game.sdk.account.callback.IAuthorizeCallBack;
import com.ss.union.game.sdk.account.onekey.OneKeyLoginManager;
import com.ss.union.game.sdk.base.util.DialogUtils;
import com.ss.union.game.sdk.common.util.log.Logger;

class AuthorizeCallbackWrapper implements IAuthorizeCallBack {
    final OneKeyLoginManager loginHelper;
    final IAuthorizeCallBack callBack;
    final ProgressDialog dialog;

    AuthorizeCallbackWrapper(ProgressDialog dialog, IAuthorizeCallBack callBack, OneKeyLoginManager loginHelper) {
        this.dialog = dialog;
        this.callBack = callBack;
        this.loginHelper = loginHelper;
    }

    @Override
    public void onFail(final String code, final String msg) {
        Logger.log("fun_account \u5e10\u53f7", "authorizeFail,code:" + code + ",msg:" + msg);
        DialogUtils.dismiss(dialog);
        callBack.onFail(code, msg);

        // Failure and timeout both release the one-key login manager after the caller has been
        // notified; success does not release it.
        loginHelper.release();
    }

    @Override
    public void onSuccess(final String phone, final String netType) {
        // The phone string from the carrier is kept in a static field of BaseOneKeyFragment;
        // LoginResultListener later masks it into the user's mobile and then clears it.
        BaseOneKeyFragment.carrierKey = phone;
        Logger.log("fun_account \u5e10\u53f7", "authorizeSuccess,phone:" + phone + ",netType:" + netType);
        DialogUtils.dismiss(dialog);
        callBack.onSuccess(phone, netType);
    }

    @Override
    public void onTimeout() {
        Logger.log("fun_account \u5e10\u53f7", "authorizeFail:onTimeout");
        DialogUtils.dismiss(dialog);
        callBack.onTimeout();
        loginHelper.release();
    }

}
