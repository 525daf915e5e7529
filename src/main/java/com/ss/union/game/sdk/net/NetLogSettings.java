/*
 * Logging flag computed once, when LogFlags is first used, from Log.isLoggable for tag V_GAME_NET
 * at VERBOSE. Any throwable leaves it false.
 */
package com.ss.union.game.sdk.net;

import android.util.Log;

class NetLogSettings {

    static class LogFlags {
        static boolean enabled ;
        static {
            try {
                enabled =  Log.isLoggable("V_GAME_NET", Log.VERBOSE);
            } catch (Throwable e) {
                enabled = false;
            }
        }
    }
}
