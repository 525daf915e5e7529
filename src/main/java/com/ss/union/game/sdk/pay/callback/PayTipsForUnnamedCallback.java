package com.ss.union.game.sdk.pay.callback;

/**
 * How the tips for users without a real name ended: cancelled, or verified.
 */
public interface PayTipsForUnnamedCallback {
    /**
     * The user left the tips without verifying a real name.
     */
    void onCancel();

    /**
     * The verification outcome: whether the real name is valid, and adult.
     */
    void onSuccess(boolean isValid, boolean isAdult);
}
