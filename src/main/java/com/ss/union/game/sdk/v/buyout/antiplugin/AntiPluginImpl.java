/*
 * Wires the external APManager detector into the AntiPlugin contract. init builds an APConfig
 * whose config payload comes from SettingsStore's SDK config, then initialises APManager with it.
 * setCallback and setConfig2 both work on the shared APManager.getInstance() singleton, so init
 * must run first. If no instance exists yet, the null checks make them skip silently, and the
 * callback or config is lost rather than queued.
 */
package com.ss.union.game.sdk.v.buyout.antiplugin;

import android.content.Context;

import com.bytedance.game.antiplugin.APConfig;
import com.bytedance.game.antiplugin.APManager;

import app.buyout.sdk.util.SettingsStore;

public final class AntiPluginImpl implements AntiPlugin
{
    @Override
    public void init(Context context)
    {
        // The identity fields and the region type are passed exactly as written; only the config
        // payload varies between calls.
        APConfig config = new APConfig.Builder()
                .setApplication("")
                .setChannel("")
                .setDeviceId("")
                .setInstallId("")
                .setUserId("")
                .setConfig(SettingsStore.getInstance().getSdkConfig())
                .setRegionType(100)
                .build();

        APManager.init(context, config);
        APManager.getInstance();
    }


    @Override
    public void setCallback(RiskCallback callback)
    {
        APManager manager = APManager.getInstance();

        if (manager != null)
        {
            // Each call installs a new RiskReceiver, which replaces whatever listener the manager
            // held before.
            manager.setListener(new RiskReceiver(this, callback));
        }
    }


    @Override
    public void setConfig2(String config)
    {
        APManager manager = APManager.getInstance();

        if (manager != null)
        {
            manager.setConfig(config);
        }
    }
}
