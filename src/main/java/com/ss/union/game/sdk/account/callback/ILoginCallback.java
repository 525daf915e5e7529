package com.ss.union.game.sdk.account.callback;

import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * The game's listener for the account: each login (type 1), bind (2) and switch (3) result.
 */
public interface ILoginCallback {
    void onSuccess(User user, int type);

    /**
     * type tells which action failed, as in onSuccess.
     */
    void onFail(int code, String msg, int type);
}
