package com.ss.union.game.sdk.core.applog;

/**
 * 深度转化 did 变化回调
 */
public interface AppLogDidCallback {
    /**
     * Called on every ids load, and at once on add when the ids are already loaded.
     */
    void onAppLogDidChanged(String did);
}
