package com.ss.union.game.sdk.account.callback;

/**
 * Result of asking the carrier for the phone number of the SIM.
 */
public interface IAuthorizeCallBack {
    /**
     * Codes here are strings, unlike the int codes of the account callbacks.
     */
    void onFail(String code, String msg);

    void onSuccess(String phone, String netType);

    void onTimeout();
}
