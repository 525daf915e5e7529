package com.ss.union.game.sdk.vcenter.status;

/**
 * Whether the game runs in the game center's container, and whether it is linked to the game
 * center's service there.
 */
public interface GameCenterStatus {
    boolean isLoggedIn();

    boolean isInitialized();
}
