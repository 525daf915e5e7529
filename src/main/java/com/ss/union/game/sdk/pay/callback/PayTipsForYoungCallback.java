package com.ss.union.game.sdk.pay.callback;

/**
 * The tips for young users were closed.
 */
public interface PayTipsForYoungCallback {
    /**
     * Called when the tips are dismissed; it carries no outcome.
     */
    void onClose();
}
