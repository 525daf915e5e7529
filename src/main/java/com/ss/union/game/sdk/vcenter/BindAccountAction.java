package com.ss.union.game.sdk.vcenter;

/**
 * A bindAccount request made before the game center's service was connected, run once it is.
 */
final class BindAccountAction implements Runnable {
    final CenterServiceManager manager;
    final BindAccountCallback callback;
    final String params;

    BindAccountAction(CenterServiceManager manager, BindAccountCallback callback, String params) {
        this.manager = manager;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        // The manager, callback and params are fixed at creation, so the replay sends exactly what
        // the game first asked for.
        manager.bindAccount(params, callback);
    }
}
