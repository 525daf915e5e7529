/*
 * Runnable that reports a failed receipt exchange twice, first to the AuthLoginRequest that owns
 * it and then to an optional caller callback, passing the same four values to both.
 */
package com.ss.union.game.sdk.vcenter.impl.auth;

import com.ss.union.game.sdk.vcenter.account.callback.IAuthResultCallback;

/**
 * Delivers a failed exchange to the request's owner and then to the caller's callback.
 */
class AuthFailTask implements Runnable {
    final AuthLoginRequest owner;
    final IAuthResultCallback callback;
    final int authFrom;
    final int errorCode;
    final String errorMessage;
    final String msg;

    AuthFailTask(AuthLoginRequest owner, IAuthResultCallback callback, int authFrom, int errorCode, String errorMessage, String msg) {
        this.owner = owner;
        this.callback = callback;
        this.authFrom = authFrom;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.msg = msg;
    }

    @Override
    public void run() {
        // The owner always hears first; a null owner throws before the callback is reached.
        owner.onFail(authFrom, errorCode, errorMessage, msg);
        // A null callback skips only this second report, so the owner alone learns of the failure.
        if (callback != null) {
            callback.onFail(authFrom, errorCode, errorMessage, msg);
        }
    }
}
