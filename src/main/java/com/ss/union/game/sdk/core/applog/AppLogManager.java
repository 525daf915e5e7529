/*
 * A single shared instance wraps AppLog. init adds one ids listener and then starts AppLog. When
 * ids load, the listener stores the AB config, marks the ids as loaded and notifies four listener
 * lists in a fixed order: id callbacks, did callbacks, ready listeners, config listeners. Each add
 * method registers its listener and, if ids or config are already known, calls it at once with
 * values read fresh from AppLog. The user setters write the account's fields into AppLog's
 * headers.
 */
package com.ss.union.game.sdk.core.applog;

import android.content.Context;

import com.bytedance.applog.AppLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 深度转化（AppLog）管理：初始化设备注册，分发 did/iid 与 AB 配置，设置用户信息。
 * Listeners added after the ids are known are told at once.
 */
public class AppLogManager {

    private static final AppLogManager instance = new AppLogManager();

    /**
     * Copy-on-write lists let the ids listener loop over a snapshot while other threads add
     * listeners, without ConcurrentModificationException.
     */
    private final List<AppLogIdCallback> idCallbacks = new CopyOnWriteArrayList<AppLogIdCallback>();
    private final List<AppLogDidCallback> didCallbacks = new CopyOnWriteArrayList<AppLogDidCallback>();
    private final List<AppLogReadyListener> readyListeners = new CopyOnWriteArrayList<AppLogReadyListener>();
    private final List<AppLogAbConfigGetListener> abConfigListeners = new CopyOnWriteArrayList<AppLogAbConfigGetListener>();
    /**
     * Set only by the ids listener; volatile so the add methods on other threads see it.
     */
    private volatile JSONObject abConfig;
    private volatile boolean initialized;
    /** The ids have been handed to the listeners registered so far; a later one is told at once. */
    private volatile boolean idsLoaded;

    public static AppLogManager getInstance() {
        return instance;
    }

    public static AppLog getAppLog() {
        return AppLog.getInstance();
    }

    /**
     * Runs once; start false keeps the settings without registering the device.
     */
    public synchronized void init(Context context, String aid, String channel, boolean start) {
        // Later calls do nothing, even with different arguments.
        if (initialized) {
            return;
        }
        initialized = true;
        // Added before AppLog.init so ids loaded during or right after init still reach it.
        AppLog.addIdsListener(new AppLog.IdsListener() {
            @Override
            public void onIdsLoaded(String did, String iid, JSONObject config) {
                abConfig = config;
                // Config and flag are set before the loops, so a listener added during dispatch is
                // served by its add method.
                idsLoaded = true;
                for (AppLogIdCallback callback : idCallbacks) {
                    // Id callbacks get (iid, did), but ready listeners below get (did, iid).
                    callback.onAppLogIdsChanged(iid, did);
                }
                for (AppLogDidCallback callback : didCallbacks) {
                    callback.onAppLogDidChanged(did);
                }
                for (AppLogReadyListener listener : readyListeners) {
                    listener.onReady(did, iid);
                }
                for (AppLogAbConfigGetListener listener : abConfigListeners) {
                    listener.onAbConfigGet(config);
                }
            }
        });
        AppLog.init(context, aid, channel, start);
    }

    public void addIdCallback(AppLogIdCallback callback) {
        if (callback == null) {
            return;
        }
        idCallbacks.add(callback);
        if (hasIds()) {
            // The values passed come from AppLog now, not the ones the earlier dispatch used.
            callback.onAppLogIdsChanged(getIid(), getDid());
        }
    }

    public void addDidCallback(AppLogDidCallback callback) {
        if (callback == null) {
            return;
        }
        didCallbacks.add(callback);
        if (hasIds()) {
            callback.onAppLogDidChanged(getDid());
        }
    }

    public void addReadyListener(AppLogReadyListener listener) {
        if (listener == null) {
            return;
        }
        readyListeners.add(listener);
        if (hasIds()) {
            listener.onReady(getDid(), getIid());
        }
    }

    public void addAbConfigGetListener(AppLogAbConfigGetListener listener) {
        if (listener == null) {
            return;
        }
        abConfigListeners.add(listener);
        // Reads the volatile once, so the null check and the call use the same object. This waits
        // on the config, not on idsLoaded, so a null config tells no late listener.
        JSONObject config = abConfig;
        if (config != null) {
            listener.onAbConfigGet(config);
        }
    }

    private boolean hasIds() {
        return idsLoaded;
    }

    public String getDid() {
        return AppLog.getDid();
    }

    public String getIid() {
        return AppLog.getIid();
    }

    /**
     * 设备 id：与 getDid 相同
     */
    public String getDeviceId() {
        return getDid();
    }

    /**
     * 深度转化 id：即设备 id
     */
    public String getAppLogId() {
        return getDid();
    }

    public String getInstallId() {
        return getIid();
    }

    /**
     * Sets the unique user id and three header entries; setRealNameStatus rewrites two of them.
     */
    public void setUser(String openId, String loginType, boolean isAdult, String appId) {
        AppLog.setUserUniqueID(openId);
        AppLog.setHeaderInfo("login_type", loginType);
        AppLog.setHeaderInfo("is_adult", isAdult);
        AppLog.setHeaderInfo("app_id", appId);
    }

    /**
     * Updates only the adult flag and app id; the unique id and login_type stay as setUser left
     * them.
     */
    public void setRealNameStatus(boolean isAdult, String appId) {
        AppLog.setHeaderInfo("is_adult", isAdult);
        AppLog.setHeaderInfo("app_id", appId);
    }
}
