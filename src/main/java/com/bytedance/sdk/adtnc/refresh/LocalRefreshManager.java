package com.bytedance.sdk.adtnc.refresh;

import com.bytedance.sdk.adtnc.api.RefreshListener;
import com.bytedance.sdk.adtnc.model.TNCConfig;
import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;

/**
 * Counts failing requests in a row (errors and HTTP 5xx); at localErrorThreshold it asks for a
 * forced refresh and starts counting again. Any other answer resets the count.
 */
public class LocalRefreshManager {

    private final ITNCDepend depend;
    private RefreshListener listener;
    private int failures;

    public LocalRefreshManager(ITNCDepend depend) {
        this.depend = depend;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void onResponse(int httpCode, String path, String ip, TNCConfig config) {
        // Only 5xx counts. 4xx and every other answer reset the count as a success does.
        if (httpCode >= 500) {
            onFailure(config);
        } else {
            synchronized (this) {
                failures = 0;
            }
        }
    }

    public void onError(String path, String ip, TNCConfig config) {
        onFailure(config);
    }

    private void onFailure(TNCConfig config) {
        // Without a config, failures are not counted.
        if (config == null) {
            return;
        }
        synchronized (this) {
            // With threshold 3, the first two failures return here. The third resets the count to
            // 0 and forces a refresh.
            if (++failures < config.localErrorThreshold) {
                return;
            }
            failures = 0;
        }
        // The listener is called outside the lock.
        if (listener != null) {
            listener.onRefresh(true);
        }
    }
}
