/*
 * Receives the platform's auth-code exchange result and either reports the failure or continues
 * with the authorized login request, passing on the same login type and callback.
 */
package com.ss.union.game.sdk.account.request;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.ss.union.game.sdk.internal.core.account.authorize.AuthorizeResult.AuthorizeCallback;

class SsoLoginCall extends AbsApiCall {

    final int loginType;
    final LoginCallback callback;

    SsoLoginCall(int loginType, LoginCallback callback) {
        this.loginType = loginType;
        this.callback = callback;
    }

    public void handleLoginResponse(final UserApiResponse response) {
        if (response == null || !response.success) {
            if (callback != null) {
                // A null response is reported as code -1 with a null message. Otherwise the
                // platform's own error code and message are passed on.
                callback.onError(response == null ? -1 : response.error, response == null ? null : response.errorMsg);
            }
        } else {
            // A successful exchange does not finish login. passportLogin sends the authorized
            // request, and its LoginHandler delivers the User to the same callback.
            AccountApi.passportLogin(loginType, AuthorizeCallback.LOGIN_TYPE_DY, callback);
        }
    }

    @Override
    public void onResponse(BaseApiResponse baseApiResponse) {
        // The cast requires the platform to deliver a UserApiResponse. Any other subtype throws
        // ClassCastException here.
        handleLoginResponse((UserApiResponse) baseApiResponse);
    }
}
