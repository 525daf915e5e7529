/*
 * Receives the result of the phone login request made from a one-key fragment and turns it into
 * UI, analytics and account state. On error it hides loading, sends one failure event chosen by
 * fragment type, shows a toast and reports a failed mobile_phone launch. On success it closes the
 * fragment, rewrites the user's mobile from the carrier phone saved by AuthorizeCallbackWrapper,
 * sends the matching success event and reports success before handing the user to AccountManager.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.text.TextUtils;

import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.account.onekey.OneKeyLoginManager;
import com.ss.union.game.sdk.account.request.LoginCallback;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.internal.core.account.authorize.AuthorizeResult;
import com.ss.union.game.sdk.report.ReportManager;

class LoginResultListener implements LoginCallback {
    final BaseOneKeyFragment fragment;

    LoginResultListener(BaseOneKeyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int error, String msg) {
        // If the fragment is no longer attached to an activity, the error is dropped with no
        // toast, report or log; getResources below needs an attached fragment.
        if (fragment.getActivity() == null) {
            return;
        }

        fragment.hideLoading();

        // Only one failure event is sent, for the first matching fragment type; the event name
        // differs for one-key, bind and other-way.
        if (fragment.isOneKeyType()) {
            ReportManager.EventBuilder.buildEvent(
                    "login_fail",
                    AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_CLOUD_PHONE.getValue(),
                    "manual",
                    error,
                    6L
            );
        } else if (fragment.isBindType()) {
            ReportManager.EventBuilder.buildEvent(
                    "bind_fail",
                    AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_CLOUD_PHONE.getValue(),
                    "manual",
                    error,
                    6L
            );
        } else if (fragment.isOtherWayType()) {
            ReportManager.EventBuilder.buildEvent(
                    "switch_fail",
                    AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_CLOUD_PHONE.getValue(),
                    "manual",
                    error,
                    6L
            );
        }

        // A server message is shown as it is; an empty or null one falls back to the localized
        // text for the code with the code appended, e.g. error 1001 shows that text followed by
        // (1001).
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().show(msg);
        } else {
            ToastManager.getInstance().show(fragment.getResources().getString(OneKeyLoginManager.getErrorText(error)) + "(" + error + ")");
        }

        //账号上报
        AccountTracker.reportLaunchResult(
                "mobile_phone",
                false,
                error
        );

        Logger.log("fun_account \u5e10\u53f7", "handleMsg() login fail, error:" + error + ",msg:" + msg);
    }

    @Override
    public void onSuccess(User user) {
        fragment.close();
        fragment.hideLoading();

        // The carrier phone is used once: spaces are removed, the result is masked into
        // user.mobile, and the static field is cleared so a later login cannot reuse it. When it
        // is empty, the user's mobile is left as received.
        if (!TextUtils.isEmpty(BaseOneKeyFragment.carrierKey)) {
            user.mobile = OneKeyLoginManager.maskPhone(BaseOneKeyFragment.carrierKey.replace(" ", ""));
            BaseOneKeyFragment.carrierKey = null;
        }

        // The one-key type reports "login_success", the bind type "bind_success" and the other-way
        // type "switch_success".
        if (fragment.isOneKeyType()) {
            ReportManager.EventBuilder.buildEvent(
                    "login_success",
                    AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_CLOUD_PHONE.getValue(),
                    "manual"
            );
        } else if (fragment.isBindType()) {
            ReportManager.EventBuilder.buildEvent(
                    "bind_success",
                    AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_CLOUD_PHONE.getValue(),
                    "manual"
            );
        } else if (fragment.isOtherWayType()) {
            ReportManager.EventBuilder.buildEvent(
                    "switch_success",
                    AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_CLOUD_PHONE.getValue(),
                    "manual"
            );
        }

        //账号上报
        AccountTracker.reportLaunchResult(
                "mobile_phone",
                true,
                0
        );

        // AccountManager receives the updated user only after both reports have been sent,
        // together with the fragment's login type.
        AccountManager.getInstance().handleLoginSuccess(user, fragment.getLoginType());
    }

}
