package com.ss.union.game.sdk.account.onekey;

import com.ss.union.game.sdk.account.callback.IAuthorizeCallBack;

/**
 * Runs when the carrier has not named the number in time: the late answer is then dropped.
 */
class PhoneInfoTimeoutTask implements Runnable {
    final OneKeyLoginManager owner;
    final IAuthorizeCallBack callBack;

    PhoneInfoTimeoutTask(OneKeyLoginManager owner, IAuthorizeCallBack callBack) {
        this.owner = owner;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        // The flag is set before onTimeout, so a carrier answer queued after this is dropped.
        owner.loginTimedOut = true;
        callBack.onTimeout();
    }
}
