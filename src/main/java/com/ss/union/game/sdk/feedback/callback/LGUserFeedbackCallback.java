package com.ss.union.game.sdk.feedback.callback;

/**
 * What the game hears of the feedback screen: opened, not opened, and closed (with whether a
 * feedback was submitted).
 */
public interface LGUserFeedbackCallback {
    void onOpenSuccess();

    void onOpenFail(int code, String message);

    /**
     * submitted tells whether feedback was sent before the screen closed.
     */
    void onClose(boolean submitted);
}
