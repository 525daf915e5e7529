package com.ss.union.game.sdk.common.util;

/**
 * Reads the game's per-app config (appID, ad_appID, ...) from its lg_app_id value. The encoded form that
 * shipped games carry is not known here and is not decoded: the game gives its config as JSON text,
 * which is returned as it is (anything else then fails to parse in AppIdManager and is logged there).
 */
public class ConfigReader {
    public static String read(String appId) {
        // Null gives an empty string; otherwise only the surrounding whitespace is removed.
        return appId == null ? "" : appId.trim();
    }
}
