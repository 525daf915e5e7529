/*
 * Runnable that hands a login failure to the delegate of a ThreadPostingLoginListener, so that
 * onFail runs on whichever thread runs this task.
 */
package com.ss.union.game.sdk.vcenter.login.bridge;

class LoginFailRunnable implements Runnable {
    final ThreadPostingLoginListener owner;
    final int loginType;
    final int subType;
    final String str;
    final String ext;

    LoginFailRunnable(ThreadPostingLoginListener owner, int loginType, int subType, String str, String ext) {
        this.owner = owner;
        this.loginType = loginType;
        this.subType = subType;
        this.str = str;
        this.ext = ext;
    }

    @Override
    public void run() {
        // loginType, subType, str and ext pass through unchanged and in this order.
        owner.delegate.onFail(loginType, subType, str, ext);
    }
}
