package com.ss.union.game.sdk.vcenter.account.callback;

/**
 * Told when the game center's account changed outside the game.
 */
public interface IGameCenterAccountChangeListener {
    /**
     * Takes no arguments; whether the game asked for the change is not passed here.
     */
    void onAccountChange();
}
