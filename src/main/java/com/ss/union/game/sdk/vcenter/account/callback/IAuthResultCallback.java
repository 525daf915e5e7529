package com.ss.union.game.sdk.vcenter.account.callback;

import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * Result of exchanging a game center receipt for a game account.
 */
public interface IAuthResultCallback {
    /**
     * authFrom comes back as it was given when the request's task was made.
     */
    void onSuccess(int authFrom, User user);

    void onFail(int authFrom, int errorCode, String errorMessage, String msg);
}
