package com.ss.union.game.sdk.internal.log;

import com.ss.union.game.sdk.common.util.log.Logger;

public final class LogUtil {

    /**
     * The game-center connection's log, under its own tag.
     */
    public static final class Printer {
        /**
         * This tag differs from CenterLog's, so the two logs filter apart.
         */
        private static final String TAG = "LG_VCENTER";

        public static void log(String msg) {
            Logger.log(TAG, msg);
        }
    }
}
