/*
 * Implements the debug service as a lazy singleton. Background music calls go to the shared music
 * player, and the SDK version screen is shown only after the SDK has initialised.
 */
package com.ss.union.game.sdk.module.debug.service;

import com.ss.union.game.sdk.core.base.debug.sdkVersion.SdkVersionFragment;
import com.ss.union.game.sdk.core.debug.IDebugService;
import com.ss.union.game.sdk.v.core.VGameCore;

public class DebugServiceImpl implements IDebugService {

    /**
     * The holder class is loaded on the first getInstance call, so the instance is built lazily
     * and once.
     */
    private static class SingletonHolder {
        private static final IDebugService instance = new DebugServiceImpl();
    }

    public static IDebugService getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void playBackgroundMusic() {
        BackgroundMusicPlayer.getInstance().playDefaultMusic();
    }

    @Override
    public void showSdkVersion() {
        if (!VGameCore.isSdkInitSuccess()) {
            return;
        }
        SdkVersionFragment.show();
    }

    @Override
    public void stopBackgroundMusic() {
        BackgroundMusicPlayer.getInstance().stop();
    }

    @Override
    public String getSdkVersion() {
        return "1421";
    }
}
