package com.ss.union.game.sdk.core.debug;

/**
 * Debug tools the game reaches through VGameCore.getDebugService().
 */
public interface IDebugService {

    void playBackgroundMusic();

    void stopBackgroundMusic();

    void showSdkVersion();

    String getSdkVersion();
}
