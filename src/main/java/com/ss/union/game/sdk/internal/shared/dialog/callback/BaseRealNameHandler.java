package com.ss.union.game.sdk.internal.shared.dialog.callback;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

/**
 * Handles the buttons of the login-or-real-name choice dialog. Each method returns whether it handled
 * the click; by default none is handled.
 */
public class BaseRealNameHandler {

    /**
     * Subclasses override the methods for the buttons they handle and return true from them.
     */
    public boolean onShowWindow(BaseFragment fragment) {
        return false;
    }

    public boolean onCloseClick(BaseFragment fragment) {
        return false;
    }

    public boolean onNegativeClick(BaseFragment fragment) {
        return false;
    }
}
