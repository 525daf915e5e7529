/*
 * Holds at most one pending AuthResultCallback in a static field; the first dispatchResult
 * delivers to it and clears it, so later calls do nothing until a new callback is stored.
 */
package com.ss.union.game.sdk.account.fragment.gamecenter;

import com.ss.union.game.sdk.vcenter.AuthResultCallback;

public class LoginCallbackDispatcher {

    public static AuthResultCallback callback;

    public static void dispatchResult(boolean success, int code, String message) {
        if (callback == null) {
            return;
        }
        try {
            callback.onResult(success, code, message);
        } catch (Throwable t) {
        } finally {
            // Runs even when onResult throws, and that throwable is not passed on, so each stored
            // callback is delivered at most once.
            callback = null;
        }
    }
}
