/*
 * Runnable that hands a game center result to the delegate of a MainThreadLoginListener, calling
 * onResult on whichever thread runs it.
 */
package com.ss.union.game.sdk.vcenter.login.bridge;

import com.ss.union.game.sdk.vcenter.VCenterResult;

class MainThreadResultRunnable implements Runnable {
    final MainThreadLoginListener owner;
    final VCenterResult result;

    MainThreadResultRunnable(MainThreadLoginListener owner, VCenterResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.delegate.onResult(result);
    }
}
