/*
 * Process-wide singleton that loads the native library once, holds the application context and the
 * shared APConfig, and forwards the config string to native code. init must run before getInstance
 * returns anything but null. Later setters change that same APConfig object, and only setConfig
 * also notifies native code.
 */
package com.bytedance.game.antiplugin;

import android.content.Context;

public class APManager {
    private static volatile APManager sApInstance;
    private Context mContext = null;
    private APConfig mAPConfig = null;

    public APConfig getAPConfig() {
        return mAPConfig;
    }

    private void updateConfig(APConfig apConfig) {
    }

    /**
     * Only init calls this, with an application context that is already non-null; the config check
     * is the one that matters.
     */
    private APManager(Context context, APConfig config) {
        if (context == null) {
            throw new NullPointerException("context could not be null");
        }

        if (config == null) {
            throw new NullPointerException("config could not be null");
        }

        mContext = context;
        mAPConfig = config;
        // Normalises the config string and hands it to native code as soon as the instance exists.
        setConfig(mAPConfig.config);
    }

    public static APManager getInstance() {
        return sApInstance;
    }

    /**
     * Double-checked locking on a volatile field: only the first successful call builds the
     * instance, and later calls return it and ignore their config argument.
     */
    public static APManager init(Context context, APConfig config) {

        if (context == null) {
            throw new NullPointerException("context could not be null");
        }

        // Keeps the application context instead of the caller's, because the singleton holds it
        // for the life of the process.
        context = context.getApplicationContext();
        if (sApInstance == null) {
            synchronized (APManager.class) {
                if (sApInstance == null) {
                    try {
                        System.loadLibrary("antiplugin");
                    } catch (Throwable e) {

                    }
                    sApInstance = new APManager(context, config);
                }
            }
        }
        return sApInstance;
    }

    /**
     * Writes the normalised string back into the shared config, then passes it to native code with
     * op 2.
     */
    public void setConfig(String config) {
        mAPConfig.config = APConfig.stringStr(config);
        NativeLib.native_bridge(2, mContext, mAPConfig.config);
    }

    /**
     * Updates the Java-side field only; native code is not notified.
     */
    public void setDeviceID(String devId) {
        mAPConfig.deviceID = APConfig.stringStr(devId);
    }

    public void setInstallID(String installId) {
        mAPConfig.installID = APConfig.stringStr(installId);
    }

    public void setListener(RiskListener listener) {
        mAPConfig.risk = listener;
    }

}
