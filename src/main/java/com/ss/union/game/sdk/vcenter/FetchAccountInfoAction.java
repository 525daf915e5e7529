package com.ss.union.game.sdk.vcenter;

/**
 * A fetchVAccountInfo request made before the game center's service was connected, run once it is.
 */
final class FetchAccountInfoAction implements Runnable {
    final CenterServiceManager manager;
    final AccountInfoCallback callback;

    FetchAccountInfoAction(CenterServiceManager manager, AccountInfoCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The callback is captured at creation, so the replay answers the same caller that first
        // asked.
        manager.fetchVAccountInfo(callback);
    }
}
