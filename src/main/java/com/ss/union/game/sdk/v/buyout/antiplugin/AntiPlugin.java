/*
 * Contract for an anti-plugin detector: initialise it, register a risk callback, push config.
 */
package com.ss.union.game.sdk.v.buyout.antiplugin;

import android.content.Context;

public interface AntiPlugin
{
    void init(Context context);

    void setCallback(RiskCallback callback);

    void setConfig2(String config);
}
