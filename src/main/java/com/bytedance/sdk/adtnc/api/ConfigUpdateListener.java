package com.bytedance.sdk.adtnc.api;

import org.json.JSONObject;

/**
 * Receives a newly fetched config.
 */
public interface ConfigUpdateListener {

    /**
     * TNCConfigFetcher calls this on its background fetch thread.
     */
    void onConfigUpdate(JSONObject configJson);
}
