package com.ss.union.game.sdk.account.callback;

import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * Result of unbinding the Douyin account.
 */
public interface IUnbindAccountCallback {
    void onFail(int code, String msg);

    void onUnbindSuccess(User user);
}
