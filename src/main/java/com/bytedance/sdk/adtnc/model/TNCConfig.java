package com.bytedance.sdk.adtnc.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The TNC config as the server sends it:
 * {"probe_enable":1, "local_enable":1, "update_interval":600, "local_error_threshold":3,
 *  "host_error_threshold":3, "host_replace_map":{"a.example":["b.example","c.example"]}}
 */
public class TNCConfig {

    /** Responses trigger a refresh once the config is older than updateInterval. */
    public boolean probeEnable = false;
    /** Failing requests in a row trigger a refresh. */
    public boolean localEnable = false;
    /** Seconds between two fetches that are not forced. */
    public int updateInterval = 600;
    /** Failing requests in a row before the local manager asks for a refresh. */
    public int localErrorThreshold = 3;
    /** Errors in a row on one host before the next candidate host is used. */
    public int hostErrorThreshold = 3;
    /** Host → candidate hosts, used in order; the first one replaces the host until it fails. */
    public Map<String, List<String>> hostReplaceMap = Collections.emptyMap();

    /**
     * Null for a null object; absent keys keep their defaults.
     */
    public static TNCConfig parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        TNCConfig config = new TNCConfig();
        // Any positive number turns a flag on; 0, negatives and absent keys leave it off.
        config.probeEnable = json.optInt("probe_enable", 0) > 0;
        config.localEnable = json.optInt("local_enable", 0) > 0;
        // Taken as sent, with no range check. A value that is not a number keeps the default.
        config.updateInterval = json.optInt("update_interval", config.updateInterval);
        config.localErrorThreshold = json.optInt("local_error_threshold", config.localErrorThreshold);
        config.hostErrorThreshold = json.optInt("host_error_threshold", config.hostErrorThreshold);
        JSONObject map = json.optJSONObject("host_replace_map");
        if (map != null) {
            Map<String, List<String>> hosts = new HashMap<String, List<String>>();
            Iterator<String> keys = map.keys();
            while (keys.hasNext()) {
                String host = keys.next();
                List<String> candidates = new ArrayList<String>();
                // A host maps either to an array of candidates or to one string. Empty strings are
                // skipped.
                JSONArray array = map.optJSONArray(host);
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        String candidate = array.optString(i);
                        if (candidate.length() > 0) {
                            candidates.add(candidate);
                        }
                    }
                } else if (map.optString(host).length() > 0) {
                    candidates.add(map.optString(host));
                }
                // A host with no usable candidate is left out, so every list in the map is
                // non-empty, which the host manager's modulo relies on.
                if (!candidates.isEmpty()) {
                    hosts.put(host, candidates);
                }
            }
            // When host_replace_map is absent or not an object, the empty default map stays.
            config.hostReplaceMap = hosts;
        }
        return config;
    }
}
