/*
 * Runnable that hands a finished login, its type and user, to the delegate of a
 * MainThreadLoginListener, calling onSuccess on whichever thread runs it.
 */
package com.ss.union.game.sdk.vcenter.login.bridge;

import com.ss.union.game.sdk.core.base.account.model.User;

class MainThreadSuccessRunnable implements Runnable {
    final MainThreadLoginListener owner;
    final int loginType;
    final User user;

    MainThreadSuccessRunnable(MainThreadLoginListener owner, int loginType, User user) {
        this.owner = owner;
        this.loginType = loginType;
        this.user = user;
    }

    @Override
    public void run() {
        owner.delegate.onSuccess(loginType, user);
    }
}
