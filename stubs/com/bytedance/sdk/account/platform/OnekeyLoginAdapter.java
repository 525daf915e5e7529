// Stands in for the carrier one-key login SDK's callback of the ticket login (the SDK is not served by a
// registry).
package com.bytedance.sdk.account.platform;

import android.content.Context;

import com.bytedance.sdk.account.api.response.LoginByTicketResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;

public abstract class OnekeyLoginAdapter {
    protected final Context context;

    public OnekeyLoginAdapter(Context context) {
        this.context = context;
    }

    public abstract void onLoginSuccess(LoginByTicketResponse response);

    public abstract void onLoginError(AuthorizeErrorResponse error);
}
