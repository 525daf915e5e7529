/*
 * Lazily created singleton that reports game-center status. It counts as initialized when
 * DanJuanEnv.isInVirtualMachine returns true, and as logged in only if
 * CenterServiceManager.ensureBound also returns true. Because of the short-circuit, ensureBound is
 * never called when not initialized.
 */
package com.ss.union.game.sdk.vcenter.status;

import com.ss.union.game.sdk.env.DanJuanEnv;
import com.ss.union.game.sdk.vcenter.CenterServiceManager;

public class GameCenterManager implements GameCenterStatus {
    private GameCenterManager() {}

    public static GameCenterManager getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public boolean isLoggedIn() {
        return isInitialized() && CenterServiceManager.getInstance().ensureBound();
    }

    @Override
    public boolean isInitialized() {
        return DanJuanEnv.isInVirtualMachine();
    }

    private static class Holder {
        private static final GameCenterManager INSTANCE = new GameCenterManager();
    }
}
