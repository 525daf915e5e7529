package com.bytedance.sdk.adtnc.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.adtnc.model.TNCConfig;
import com.bytedance.sdk.adtnc.util.TNCLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rewrites hosts by the config's replace map and moves a host to its next candidate after
 * hostErrorThreshold errors in a row.
 */
public class TNCHostManager {

    /** Original host → index of the candidate in use. */
    private final Map<String, Integer> candidateIndex = new HashMap<String, Integer>();
    /** Host in use → errors in a row. */
    private final Map<String, Integer> errorCounts = new HashMap<String, Integer>();

    /**
     * A new config may change the candidate lists, so indexes and error counts start over.
     */
    public synchronized void onConfigUpdated() {
        candidateIndex.clear();
        errorCounts.clear();
    }

    public synchronized String replaceHost(String url, TNCConfig config) {
        // With an empty URL, no config or an empty map, the URL comes back unchanged.
        if (TextUtils.isEmpty(url) || config == null || config.hostReplaceMap.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        List<String> candidates = host == null ? null : config.hostReplaceMap.get(host);
        if (candidates == null) {
            return url;
        }
        Integer index = candidateIndex.get(host);
        // No index yet means the first candidate. The modulo keeps an index inside the list.
        String newHost = candidates.get(index == null ? 0 : index % candidates.size());
        String authority = uri.getPort() == -1 ? newHost : newHost + ":" + uri.getPort();
        return uri.buildUpon().encodedAuthority(authority).build().toString();
    }

    public synchronized void onHostSuccess(String host) {
        errorCounts.remove(host);
    }

    public synchronized void onHostError(String host, TNCConfig config) {
        if (host == null || config == null) {
            return;
        }
        // Counts are per host as passed. A switch happens only when that host is some original's
        // current candidate.
        Integer count = errorCounts.get(host);
        int errors = count == null ? 1 : count + 1;
        // With the default threshold of 3, the third error in a row switches. A threshold of 1 or
        // less switches on every error.
        if (errors < config.hostErrorThreshold) {
            errorCounts.put(host, errors);
            return;
        }
        errorCounts.remove(host);
        // The failing host is a candidate of some original host: that one moves to its next candidate.
        for (Map.Entry<String, List<String>> entry : config.hostReplaceMap.entrySet()) {
            List<String> candidates = entry.getValue();
            Integer index = candidateIndex.get(entry.getKey());
            int current = index == null ? 0 : index % candidates.size();
            if (candidates.get(current).equals(host)) {
                // Every original whose current candidate is this host moves on. The index wraps,
                // so with [b, c] a failing c goes back to b.
                candidateIndex.put(entry.getKey(), (current + 1) % candidates.size());
                TNCLogger.log("TNCHostManager", "onHostError", "switch", entry.getKey(), candidates.get((current + 1) % candidates.size()));
            }
        }
    }
}
