/*
 * Fetches the TNC config over HTTP, starting a new thread for each fetch, and hands the parsed
 * JSON to the listener set with setConfigListener. fetching and lastFetchTime are shared with the
 * worker thread under the object's lock, so at most one fetch runs at a time. The listener is read
 * only when the answer arrives, so one set after a fetch has started still gets that fetch's
 * result.
 */
package com.bytedance.sdk.adtnc.manager;

import android.text.TextUtils;

import com.bytedance.sdk.adtnc.api.ConfigUpdateListener;
import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;
import com.bytedance.sdk.adtnc.util.TNCLogger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the config from the depend's URL on a background thread; a fetch that is not forced
 * waits at least MIN_INTERVAL_MS after the previous one.
 */
public class TNCConfigFetcher {

    static final long MIN_INTERVAL_MS = 60 * 1000L;

    private final ITNCDepend depend;
    private volatile ConfigUpdateListener listener;
    private boolean fetching;
    private long lastFetchTime;

    public TNCConfigFetcher(ITNCDepend depend) {
        this.depend = depend;
    }

    public void setConfigListener(ConfigUpdateListener listener) {
        this.listener = listener;
    }

    public void fetchConfig(boolean force) {
        final String url = depend == null ? null : depend.getConfigUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        synchronized (this) {
            long now = System.currentTimeMillis();
            // A running fetch blocks even a forced call. Without force, a call 30 s after the last
            // start returns here, while one 61 s after goes on.
            if (fetching || (!force && now - lastFetchTime < MIN_INTERVAL_MS)) {
                return;
            }
            fetching = true;
            // The time is taken when the fetch starts, so a fetch that fails still holds off
            // unforced retries for the whole interval.
            lastFetchTime = now;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject config = fetch(url);
                    ConfigUpdateListener l = listener;
                    if (config != null && l != null) {
                        l.onConfigUpdate(config);
                    }
                } catch (Exception e) {
                    TNCLogger.log("TNCConfigFetcher", "fetchConfig", url, e);
                } finally {
                    // This is cleared in finally so that a network or parse error does not leave
                    // every later fetch refused.
                    synchronized (TNCConfigFetcher.this) {
                        fetching = false;
                    }
                }
            }
        }, "tnc-fetch").start();
    }

    /**
     * The config is the body's "data" object when it has one, else the body itself; null for a
     * non-200 answer.
     */
    private static JSONObject fetch(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            // A non-200 answer yields null, which the worker treats as no update, so the listener
            // is not called.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONObject body = new JSONObject(out.toString("UTF-8"));
            JSONObject data = body.optJSONObject("data");
            return data != null ? data : body;
        } finally {
            conn.disconnect();
        }
    }
}
