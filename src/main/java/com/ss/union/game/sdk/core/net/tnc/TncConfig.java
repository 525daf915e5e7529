package com.ss.union.game.sdk.core.net.tnc;

import android.content.Context;

import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;
import com.ss.union.game.sdk.common.util.SdkContextHolder;

/**
 * The TNC dependency that NetManagerImpl.init hands to NetClient: the SDK's context for the TNC
 * library, which keeps its host-switching config there. No config URL is given, so the stored
 * config is kept and nothing is fetched.
 */
public class TncConfig extends ITNCDepend {
    final String appId;

    public TncConfig(String appId) {
        this.appId = appId;
    }

    @Override
    public Context getContext() {
        // The context is fetched on every call, not fixed when the object is built.
        return SdkContextHolder.getContext();
    }
}
