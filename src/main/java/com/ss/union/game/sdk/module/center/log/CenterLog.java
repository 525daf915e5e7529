package com.ss.union.game.sdk.module.center.log;

import com.ss.union.game.sdk.common.util.log.Logger;

/**
 * The game center link's log, under one tag.
 */
public final class CenterLog {
    private static final String TAG = "VCenter";

    public static void log(String msg) {
        Logger.log(TAG, msg);
    }

    /**
     * Private, so the class is used only through its static log method.
     */
    private CenterLog() {
    }
}
