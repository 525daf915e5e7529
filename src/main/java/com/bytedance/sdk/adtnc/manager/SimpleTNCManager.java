/*
 * Lighter TNCManager that does no fetching, probing or local tracking: its IP and cache refresh
 * managers only trigger a reload of the stored config. onResponse and onError ignore their input,
 * so the host manager gets no success or error reports from here. replaceHost still rewrites hosts
 * from the current config. Unlike the main-process manager, init does not call loadConfig.
 */
package com.bytedance.sdk.adtnc.manager;

import com.bytedance.sdk.adtnc.api.RefreshListener;
import com.bytedance.sdk.adtnc.api.TNCManager;
import com.bytedance.sdk.adtnc.refresh.CacheRefreshManager;
import com.bytedance.sdk.adtnc.refresh.IpRefreshManager;
import com.bytedance.sdk.adtnc.sdk.bean.TNCRequest;
import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;

public class SimpleTNCManager implements TNCManager {

    private TNCConfigManager configManager;
    private TNCHostManager hostManager;
    private IpRefreshManager ipManager;
    private CacheRefreshManager cacheManager;

    @Override
    public TNCManager init(ITNCDepend tncDepend) {
        this.configManager = new TNCConfigManager(tncDepend);
        this.hostManager = new TNCHostManager();
        // Any refresh request from either manager reloads the config; the flag is ignored.
        final RefreshListener probeListener = new RefreshListener() {
            @Override
            public void onRefresh(boolean flag) {
                if (SimpleTNCManager.this.configManager != null) {
                    SimpleTNCManager.this.configManager.reloadConfig();
                }
            }
        };
        this.ipManager = new IpRefreshManager(tncDepend);
        this.ipManager.setRefreshListener(probeListener);
        this.cacheManager = new CacheRefreshManager(tncDepend);
        this.cacheManager.setRefreshListener(probeListener);
        return this;
    }

    @Override
    public void onResponse(TNCRequest request, TNCResponse response) {
    }

    @Override
    public void onError(TNCRequest request, Throwable error) {
    }

    @Override
    public String replaceHost(String str) {
        return this.hostManager.replaceHost(str, this.configManager.getConfig());
    }
}
