/*
 * Routes the outcome of each network request to helpers that keep host selection up to date. init
 * builds a config manager and loads the stored config, then a fetcher whose update callback writes
 * the new JSON into that config and tells the host manager. Probe, local, IP and cache refresh
 * managers share one listener that asks the fetcher for a new config. onResponse and onError check
 * the URL and scheme, then pass results to the probe and local managers according to the current
 * config's flags, and always record host success or error. replaceHost rewrites hosts from the
 * same config, so init must be called before any other method.
 */
package com.bytedance.sdk.adtnc.manager;

import android.text.TextUtils;

import com.bytedance.sdk.adtnc.api.ConfigUpdateListener;
import com.bytedance.sdk.adtnc.api.RefreshListener;
import com.bytedance.sdk.adtnc.api.TNCManager;
import com.bytedance.sdk.adtnc.model.TNCConfig;
import com.bytedance.sdk.adtnc.refresh.CacheRefreshManager;
import com.bytedance.sdk.adtnc.refresh.IpRefreshManager;
import com.bytedance.sdk.adtnc.refresh.LocalRefreshManager;
import com.bytedance.sdk.adtnc.refresh.ProbeRefreshManager;
import com.bytedance.sdk.adtnc.sdk.bean.TNCRequest;
import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;
import com.bytedance.sdk.adtnc.util.NetworkUtils;
import com.bytedance.sdk.adtnc.util.TNCLogger;

import java.net.URL;

import org.json.JSONObject;

public class MainProcessTNCManager implements TNCManager {

    private ITNCDepend depend;
    private TNCConfigManager configManager;
    private TNCConfigFetcher responseHandler;
    private TNCHostManager hostManager;
    private ProbeRefreshManager probeManager;
    private LocalRefreshManager localManager;
    private IpRefreshManager ipManager;
    private CacheRefreshManager cacheManager;

    /**
     * Order matters: the config is loaded before anything reads it, and the host manager is
     * created after the fetcher's callback is set, which is why that callback null-checks it.
     */
    @Override
    public TNCManager init(ITNCDepend tncDepend) {
        this.depend = tncDepend;

        this.configManager = new TNCConfigManager(tncDepend);
        this.configManager.loadConfig();
        this.responseHandler = new TNCConfigFetcher(tncDepend);
        this.responseHandler.setConfigListener(new ConfigUpdateListener() {
            @Override
            public void onConfigUpdate(JSONObject configJson) {
                // Applies the new JSON to the config first, so the host manager reads the updated
                // config when it is notified.
                if (MainProcessTNCManager.this.configManager != null) {
                    MainProcessTNCManager.this.configManager.updateConfig(configJson);
                }
                if (MainProcessTNCManager.this.hostManager != null) {
                    MainProcessTNCManager.this.hostManager.onConfigUpdated();
                }
            }
        });
        this.hostManager = new TNCHostManager();
        // One shared listener: a refresh request from any of the four managers becomes a
        // fetchConfig call with the same flag.
        final RefreshListener probeListener = new RefreshListener() {

            @Override
            public void onRefresh(boolean flag) {
                if (MainProcessTNCManager.this.responseHandler != null) {
                    MainProcessTNCManager.this.responseHandler.fetchConfig(flag);
                }
            }
        };

        // 探测刷新
        this.probeManager = new ProbeRefreshManager(tncDepend);
        this.probeManager.setRefreshListener(probeListener);

        // 本地 刷新
        this.localManager = new LocalRefreshManager(tncDepend);
        this.localManager.setRefreshListener(probeListener);

        // The IP and cache managers get the listener but are never sent responses or errors by
        // this class.
        this.ipManager = new IpRefreshManager(tncDepend);
        this.ipManager.setRefreshListener(probeListener);

        this.cacheManager = new CacheRefreshManager(this.depend);
        this.cacheManager.setRefreshListener(probeListener);

        return this;
    }

    @Override
    public String replaceHost(String str) {
        // Uses the current config on every call, so a fetched update takes effect on the next
        // rewrite.
        return this.hostManager.replaceHost(str, configManager.getConfig());
    }


    @Override
    public void onResponse(TNCRequest request, TNCResponse response) {
        // Missing request, response or config means there is nothing to record.
        if (request == null || response == null) {
            return;
        }

        final TNCConfig config = this.configManager.getConfig();
        if (config == null) {
            return;
        }

        URL url = null;
        // An unparseable URL, such as one with no scheme, is logged and the response is dropped.
        try {
            url = new URL(request.getUrl());
        } catch (Exception exception) {
            TNCLogger.log("MainProcessTNCManager", "onResponse", "new URL exception", exception);
        }

        if (url == null) {
            return;
        }

        final String scheme = url.getProtocol();
        final String host = url.getHost();
        final String path = url.getPath();
        final String ip = request.getIp();
        final int httpCode = response.getHttpCode();
        TNCLogger.log("MainProcessTNCManager", "onResponse", url, ip, httpCode);

        // 请求使用的是否是http 或者 https 请求
        if ("http".equals(scheme) || "https".equals(scheme)) {
            // A response with no IP is dropped before anything is recorded, including host
            // success.
            if (TextUtils.isEmpty(ip)) {
                TNCLogger.log("MainProcessTNCManager", "onResponse", "ip is empty");
                return;
            }

            if (config.probeEnable) {
                TNCLogger.log("MainProcessTNCManager", "onResponse", "probe Enable");
                // The probe manager gets the whole response, while the local manager gets only the
                // code, path and IP.
                this.probeManager.onResponse(response, config);
            } else {
                TNCLogger.log("MainProcessTNCManager", "onResponse", "probe disable");
            }

            if (!config.localEnable) {
                TNCLogger.log("MainProcessTNCManager", "onResponse", "local disable");
            } else {
                TNCLogger.log("MainProcessTNCManager", "onResponse", "local Enable ");
                this.localManager.onResponse(httpCode, path, ip, config);
            }

            // Host success is recorded whatever the probe and local flags say, as long as the
            // scheme and IP checks passed.
            this.hostManager.onHostSuccess(host);
        } else {
            TNCLogger.log("MainProcessTNCManager", "onResponse", "scheme is error", scheme);
        }
    }

    @Override
    public void onError(TNCRequest request, Throwable error) {
        if (request == null) {
            return;
        }

        // When the device has no network, the failure is not recorded against any host.
        if (!NetworkUtils.isNetworkAvailable(this.depend.getContext())) {
            TNCLogger.log("MainProcessTNCManager", "onError", "no internet connection");
            return;
        }

        final TNCConfig config = this.configManager.getConfig();
        if (config == null) {
            return;
        }

        URL url = null;
        try {
            url = new URL(request.getUrl());
        } catch (Exception exception) {
            TNCLogger.log("MainProcessTNCManager", "onError", "new URL exception", exception);
        }

        if (url == null) {
            return;
        }

        final String scheme = url.getProtocol();
        final String host = url.getHost();
        final String path = url.getPath();
        final String ip = request.getIp();
        TNCLogger.log("MainProcessTNCManager", "onError", "new URL ", url);

        // 请求使用的是否是http 或者 https 请求
        if ("http".equals(scheme) || "https".equals(scheme)) {

            if (!config.localEnable) {
                TNCLogger.log("MainProcessTNCManager", "onError", "local disable");
            } else {
                TNCLogger.log("MainProcessTNCManager", "onError", "local enable");
                localManager.onError(path, ip, configManager.getConfig());
            }
            // Host errors are recorded for every http or https failure, whether or not local
            // handling is enabled.
            this.hostManager.onHostError(host, configManager.getConfig());
        } else {
            TNCLogger.log("MainProcessTNCManager", "onError", "scheme is error", scheme);
        }
    }

}
