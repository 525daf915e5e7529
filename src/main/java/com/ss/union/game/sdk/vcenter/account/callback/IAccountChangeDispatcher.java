package com.ss.union.game.sdk.vcenter.account.callback;

/**
 * Tells the game when the game center's account changed: a default listener, then the added ones.
 */
public interface IAccountChangeDispatcher {
    void addListener(IGameCenterAccountChangeListener listener);

    void removeListener(IGameCenterAccountChangeListener listener);

    /**
     * Sets the listener that is told first, before any added ones.
     */
    void setDefaultListener(IGameCenterAccountChangeListener listener);

    /**
     * @param fromGame whether the game asked for the change (a switch or bind it opened)
     */
    void onAccountChanged(boolean fromGame);

    void release();
}
