package com.ss.union.game.sdk.vcenter;

/**
 * A login request made before the game center's service was connected, run once it is.
 */
final class LoginAction implements Runnable {
    final CenterServiceManager manager;
    final LoginCallback callback;
    final String version;

    LoginAction(CenterServiceManager manager, LoginCallback callback, String version) {
        this.manager = manager;
        this.callback = callback;
        this.version = version;
    }

    @Override
    public void run() {
        // Replays the request with the version and callback captured when it was queued.
        manager.login(version, callback);
    }
}
