package com.ss.union.game.sdk.vcenter;

import com.ss.union.game.sdk.base.utils.DelayedTaskRunner;
import com.ss.union.game.sdk.vcenter.impl.auth.AuthLoginRequest;

/**
 * Opens the game center's login (or bind) and switch windows for the game. The game center answers
 * over its binder service; while that connection is not part of the build, every request ends in a
 * failure to the listener, so the login window the request came from closes instead of waiting.
 */
public class VCenterClient {
    private static final VCenterClient INSTANCE = new VCenterClient();

    public static VCenterClient getInstance() {
        return INSTANCE;
    }

    public void start(String command, AuthLoginRequest listener) {
        notConnected(1, listener);
    }

    public void startSwitch(String command, AuthLoginRequest listener) {
        notConnected(3, listener);
    }

    private void notConnected(final int type, final AuthLoginRequest listener) {
        DelayedTaskRunner.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(type, -1, "game center is not connected", "");
            }
        });
    }
}
