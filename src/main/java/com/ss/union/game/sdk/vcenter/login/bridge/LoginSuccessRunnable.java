/*
 * Delivers a success event, with the values captured when it was built, to the delegate of the
 * ThreadPostingLoginListener that posted it.
 */
package com.ss.union.game.sdk.vcenter.login.bridge;

import com.ss.union.game.sdk.core.base.account.model.User;

class LoginSuccessRunnable implements Runnable {
    final ThreadPostingLoginListener owner;
    final int resultCode;
    final User user;

    LoginSuccessRunnable(ThreadPostingLoginListener owner, int resultCode, User user) {
        this.owner = owner;
        this.resultCode = resultCode;
        this.user = user;
    }

    @Override
    public void run() {
        // Reads owner.delegate at run time; the posting listener only posts this task when that
        // delegate is non-null.
        owner.delegate.onSuccess(resultCode, user);
    }
}
