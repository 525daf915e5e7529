package com.ss.union.game.sdk.account.callback;

/**
 * Result of updating the nickname.
 */
public interface INickNameUpdate {
    void onSuccess(String nickName);

    void onFail(int code, String msg);
}
