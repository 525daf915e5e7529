/*
 * Turns ordinary responses into unforced refresh requests spaced at least the config's
 * updateInterval apart.
 */
package com.bytedance.sdk.adtnc.refresh;

import com.bytedance.sdk.adtnc.api.RefreshListener;
import com.bytedance.sdk.adtnc.model.TNCConfig;
import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;

/**
 * Probes on traffic: a response asks for a refresh once updateInterval has passed since the last
 * probe.
 */
public class ProbeRefreshManager {

    private final ITNCDepend depend;
    private RefreshListener listener;
    /**
     * Because the clock starts at construction, the first probe waits a full interval. With an
     * interval of 600, the first response that asks for a refresh is one arriving 600 s or more
     * after creation.
     */
    private long lastProbeTime = System.currentTimeMillis();

    public ProbeRefreshManager(ITNCDepend depend) {
        this.depend = depend;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void onResponse(TNCResponse response, TNCConfig config) {
        long now = System.currentTimeMillis();
        synchronized (this) {
            if (now - lastProbeTime < config.updateInterval * 1000L) {
                return;
            }
            lastProbeTime = now;
        }
        if (listener != null) {
            listener.onRefresh(false);
        }
    }
}
