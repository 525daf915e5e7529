/*
 * Keeps device real-name flags in the SharedPrefs file lg_game_real_name. Both flags read false
 * until they are written, and clear wipes the whole file. RealNameManagerImpl reads hasDone to
 * decide whether a device that is not logged in still needs the real-name UI.
 */
package com.ss.union.game.sdk.core.realName.storage;

import com.ss.union.game.sdk.base.util.SharedPrefs;

public class RealNameStore {
    private static SharedPrefs getPrefs() {
        return SharedPrefs.getInstance("lg_game_real_name");
    }

    public static void clear() {
        SharedPrefs prefs = getPrefs();
        if (prefs != null) {
            prefs.clear();
        }
    }

    public static class DeviceRealNameFlags {
        private static final String KEY_HAS_DONE = "sp_key_real_name_device_has_done";
        private static final String KEY_IS_ADULT = "sp_key_real_name_device_is_adult";

        public static boolean hasDone() {
            return RealNameStore.getPrefs().getBoolean(KEY_HAS_DONE, false);
        }

        public static boolean isAdult() {
            return RealNameStore.getPrefs().getBoolean(KEY_IS_ADULT, false);
        }

        public static void setHasDone(boolean hasDone) {
            RealNameStore.getPrefs().putBoolean(KEY_HAS_DONE, hasDone);
        }

        public static void setAdult(boolean isAdult) {
            RealNameStore.getPrefs().putBoolean(KEY_IS_ADULT, isAdult);
        }
    }
}
