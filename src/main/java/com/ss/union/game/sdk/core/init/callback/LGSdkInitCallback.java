package com.ss.union.game.sdk.core.init.callback;

/**
 * The game's callback for VGameCore.init: one of the two methods is called once the start ends.
 */
public interface LGSdkInitCallback {
    void onInitSuccess();

    /**
     * When init gets no context, code is -1 and message is "context is null". Otherwise they are
     * the server config request's error.
     */
    void onInitFailed(int code, String message);
}
