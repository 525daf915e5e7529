package com.ss.union.game.sdk.v.ad.log;

import android.content.Context;

import com.ss.union.game.sdk.env.DanJuanEnv;
import com.ss.union.game.sdk.v.ad.AdConfig;

/**
 * Logs what the ad module starts with: its version, the game and where it runs.
 */
public final class AdLogHelper {

    /**
     * Needs a non-null context, since the line reads its package name, along with what
     * DanJuanEnv.isInVirtualMachine reports.
     */
    public static void init(Context context) {
        AdLogger.log("ad module " + AdConfig.VERSION_NAME + " for " + context.getPackageName()
                + ", in v = " + DanJuanEnv.isInVirtualMachine());
    }

    private AdLogHelper() {
    }
}
