package com.ss.union.game.sdk.account.callback;

/**
 * Result of closing the account.
 */
public interface ICloseAccountCallback {
    void onFail(int code, String msg);

    void onSuccess(String msg);
}
