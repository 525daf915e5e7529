/*
 * On each setRefreshListener call, checks whether the stored config is missing or too old, using
 * the preferences and keys that TNCConfigManager writes. If so, it asks that listener for an
 * unforced refresh at once.
 */
package com.bytedance.sdk.adtnc.refresh;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.adtnc.api.RefreshListener;
import com.bytedance.sdk.adtnc.manager.TNCConfigManager;
import com.bytedance.sdk.adtnc.model.TNCConfig;
import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;

import org.json.JSONObject;

/**
 * Asks for a refresh as soon as a listener is set when there is no stored config or it is older
 * than its updateInterval.
 */
public class CacheRefreshManager {

    private final ITNCDepend depend;

    public CacheRefreshManager(ITNCDepend depend) {
        this.depend = depend;
    }

    public void setRefreshListener(RefreshListener listener) {
        if (listener != null && isStale()) {
            listener.onRefresh(false);
        }
    }

    private boolean isStale() {
        Context context = depend == null ? null : depend.getContext();
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(TNCConfigManager.SP_NAME, Context.MODE_PRIVATE);
        String stored = sp.getString(TNCConfigManager.KEY_CONFIG, null);
        if (stored == null) {
            return true;
        }
        // The default interval stands when the stored JSON fails to parse.
        int interval = new TNCConfig().updateInterval;
        try {
            interval = TNCConfig.parse(new JSONObject(stored)).updateInterval;
        } catch (Exception ignored) {
        }
        // A missing update time counts as 0, which makes such a config stale. Example: with
        // updateInterval 600, a config saved 700 s ago has an age of 700000 ms, which is more than
        // 600000, so it is stale.
        long age = System.currentTimeMillis() - sp.getLong(TNCConfigManager.KEY_UPDATE_TIME, 0L);
        return age > interval * 1000L;
    }
}
