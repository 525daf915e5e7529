package com.ss.union.game.sdk.account.callback;

import com.bytedance.sdk.account.api.response.LoginByTicketResponse;

/**
 * Result of the carrier one-key login.
 */
public interface IOneKeyLoginCallBack {
    void onFail(String code, String msg);

    void onSuccess(LoginByTicketResponse response);
}
