package com.ss.union.game.sdk.vcenter;

/**
 * A fetchAccountType request made before the game center's service was connected, run once it is.
 */
final class FetchAccountTypeAction implements Runnable {
    final CenterServiceManager manager;
    final IFetchCallback callback;

    FetchAccountTypeAction(CenterServiceManager manager, IFetchCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Replays the request on the manager with the callback captured when it was first made.
        manager.fetchAccountType(callback);
    }
}
