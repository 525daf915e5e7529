package com.bytedance.sdk.adtnc.api;

/**
 * Told by a refresh manager that the config should be fetched again; force skips the fetch interval.
 */
public interface RefreshListener {

    /**
     * LocalRefreshManager passes true. The cache, IP and probe managers pass false.
     */
    void onRefresh(boolean force);
}
