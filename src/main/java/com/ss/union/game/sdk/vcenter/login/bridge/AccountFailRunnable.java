/*
 * Runnable that hands a failure to the delegate of an AccountPostingListener, so that onFail runs
 * on whichever thread runs this task.
 */
package com.ss.union.game.sdk.vcenter.login.bridge;

class AccountFailRunnable implements Runnable {
    final AccountPostingListener owner;
    final int loginType;
    final int subType;
    final String str;
    final String ext;

    AccountFailRunnable(AccountPostingListener owner, int loginType, int subType, String str, String ext) {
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
