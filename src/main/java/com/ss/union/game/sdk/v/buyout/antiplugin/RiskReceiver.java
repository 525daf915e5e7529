/*
 * Adapts the detector's RiskListener to the SDK's RiskCallback: it logs each report and passes the
 * four values through unchanged.
 */
package com.ss.union.game.sdk.v.buyout.antiplugin;

import com.bytedance.game.antiplugin.RiskListener;

import app.buyout.sdk.util.SdkLog;

class RiskReceiver implements RiskListener
{
    final AntiPluginImpl antiPlugin;
    final RiskCallback callback;

    RiskReceiver(AntiPluginImpl antiPlugin, RiskCallback callback)
    {
        this.antiPlugin = antiPlugin;
        this.callback = callback;
    }


    @Override
    public int receive(int i, int i1, int i2, int i3)
    {
        // The values are logged before forwarding, so the log shows the report even if the
        // callback throws.
        SdkLog.log("收到SDK数据：" + i + "; " + i1 + "; " + i2 + "；" + i3);
        // The callback must be non-null; nothing here checks it.
        callback.onRisk(i, i1, i2, i3);

        // The return is 0 whatever the callback does.
        return 0;
    }
}
