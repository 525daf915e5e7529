package com.ss.union.game.sdk.vcenter;

/**
 * Answers the game center once the game has finished the login it asked for.
 */
public interface AuthResultCallback {
    /**
     * code and message describe the failure when success is false.
     */
    void onResult(boolean success, int code, String message);
}
