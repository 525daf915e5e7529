package com.ss.union.game.sdk.vcenter;

/**
 * A switchAccount request made before the game center's service was connected, run once it is.
 */
final class SwitchAccountAction implements Runnable {
    final CenterServiceManager manager;
    final SwitchAccountCallback callback;
    final String installId;

    SwitchAccountAction(CenterServiceManager manager, SwitchAccountCallback callback, String installId) {
        this.manager = manager;
        this.callback = callback;
        this.installId = installId;
    }

    @Override
    public void run() {
        // Replays the switch with the install id and callback captured when the request was
        // queued.
        manager.switchAccount(installId, callback);
    }
}
