package com.ss.union.game.sdk.platform.tools.log;

import com.ss.union.game.sdk.common.util.log.Logger;

/**
 * The game-center login screens' log, under its own tag.
 */
public final class SdkLogger {
    /**
     * Keeps these screens' messages apart from the other SDK logs.
     */
    private static final String TAG = "LG_GAMECENTER";

    public static void debug(String msg) {
        // Goes through the shared Logger under this class's tag.
        Logger.log(TAG, msg);
    }
}
