/*
 * Holds the parsed config in a volatile field that request threads read through getConfig. The raw
 * JSON and the time it arrived are mirrored in the tnc_config preferences. loadConfig, and
 * reloadConfig which only calls it, puts the stored copy back in memory, while updateConfig
 * replaces it with a newly fetched one. Without a depend or a context, nothing is stored or
 * loaded.
 */
package com.bytedance.sdk.adtnc.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.adtnc.model.TNCConfig;
import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;
import com.bytedance.sdk.adtnc.util.TNCLogger;

import org.json.JSONObject;

/**
 * Holds the current config and keeps the last one received in shared preferences.
 */
public class TNCConfigManager {

    public static final String SP_NAME = "tnc_config";
    public static final String KEY_CONFIG = "config";
    public static final String KEY_UPDATE_TIME = "update_time";

    private final ITNCDepend depend;
    private volatile TNCConfig config;

    public TNCConfigManager(ITNCDepend depend) {
        this.depend = depend;
    }

    public void loadConfig() {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        // If nothing is stored, or the stored copy fails to parse, the current config stays as it
        // was, which is null at start.
        String stored = sp.getString(KEY_CONFIG, null);
        if (stored == null) {
            return;
        }
        try {
            config = TNCConfig.parse(new JSONObject(stored));
        } catch (Exception e) {
            TNCLogger.log("TNCConfigManager", "loadConfig", "bad stored config", e);
        }
    }

    public void updateConfig(JSONObject configJson) {
        TNCConfig parsed = TNCConfig.parse(configJson);
        if (parsed == null) {
            return;
        }
        config = parsed;
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(KEY_CONFIG, configJson.toString())
                    .putLong(KEY_UPDATE_TIME, System.currentTimeMillis()).apply();
        }
        TNCLogger.log("TNCConfigManager", "updateConfig", configJson);
    }

    public TNCConfig getConfig() {
        return config;
    }

    public void reloadConfig() {
        loadConfig();
    }

    private SharedPreferences prefs() {
        Context context = depend == null ? null : depend.getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
