package com.ss.union.game.sdk.nickname.callback;

/**
 * Told when the nickname dialog is left with back or its close button.
 */
public interface BackCallback {
    void onBack();
}
