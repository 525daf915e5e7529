package com.ss.union.game.sdk.vcenter.account.callback;

import com.ss.union.game.sdk.vcenter.AuthResultCallback;

/**
 * A login through the game center that may be handed back to the game: log in as a guest, or go on
 * with the game's own auto-login. The game answers the game center on the callback.
 */
public interface ILoginFlowCallback {
    /**
     * The game reports the outcome of this login to the game center through callback.
     */
    void onGuestNormalLogin(AuthResultCallback callback);

    void onContinueAutoLogin(AuthResultCallback callback);
}
