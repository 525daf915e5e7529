package com.ss.union.game.sdk.core.applog;

/**
 * 深度转化就绪回调：设备注册完成后回调 did 与 iid
 */
public interface AppLogReadyListener {
    /**
     * The did comes first; AppLogIdCallback takes the iid first.
     */
    void onReady(String did, String iid);
}
