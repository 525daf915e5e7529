/*
 * Callback that receives the install id first, then the device id.
 */
package com.ss.union.game.sdk.core.applog;

/**
 * 深度转化 iid/did 获取（或变化）回调
 */
public interface AppLogIdCallback {
    void onAppLogIdsChanged(String iid, String did);
}
