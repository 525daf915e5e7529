/*
 * Runnable that reports a successful receipt exchange twice, first to the owning AuthLoginRequest
 * and then to an optional caller callback, with the same authFrom and user.
 */
package com.ss.union.game.sdk.vcenter.impl.auth;

import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.vcenter.account.callback.IAuthResultCallback;

/**
 * Delivers a successful exchange to the request's owner and then to the caller's callback.
 */
class AuthSuccessTask implements Runnable {
    final AuthLoginRequest owner;
    final IAuthResultCallback callback;
    final int authFrom;
    final User user;

    AuthSuccessTask(AuthLoginRequest owner, IAuthResultCallback callback, int authFrom, User user) {
        this.owner = owner;
        this.callback = callback;
        this.authFrom = authFrom;
        this.user = user;
    }

    @Override
    public void run() {
        // The owner is told before the callback; a null callback leaves the owner as the only
        // listener told.
        owner.onSuccess(authFrom, user);
        if (callback != null) {
            callback.onSuccess(authFrom, user);
        }
    }
}
