package com.ss.union.game.sdk.core.realName.callback;

/**
 * Result of a real-name query or verification.
 */
public interface LGRealNameCallback {

    /**
     * Both flags arrive in one call; isAdult comes alongside isRealNameValid.
     */
    void onSuccess(boolean isRealNameValid, boolean isAdult);

    /**
     * Called instead of onSuccess when the query or verification fails.
     */
    void onFail(int errorCode, String message);
}
