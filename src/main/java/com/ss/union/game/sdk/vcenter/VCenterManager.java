package com.ss.union.game.sdk.vcenter;

import com.ss.union.game.sdk.env.DanJuanEnv;

/**
 * Whether login, bind and switch go through the game center app that hosts the game.
 */
public class VCenterManager {
    private static final VCenterManager INSTANCE = new VCenterManager();

    public static VCenterManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only a game running inside the game center's container can use it.
     */
    public boolean isEnabled() {
        // Not cached: each call asks DanJuanEnv again.
        return DanJuanEnv.isInVirtualMachine();
    }
}
