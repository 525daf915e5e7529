package com.bytedance.sdk.adtnc.sdk.inter;

import android.content.Context;

/**
 * What the host app gives the TNC library.
 */
public abstract class ITNCDepend {

    /**
     * Without a context, the library neither stores a config nor watches the network.
     */
    public abstract Context getContext();

    /**
     * URL the config is fetched from; null keeps the stored config and fetches nothing.
     */
    public String getConfigUrl() {
        return null;
    }
}
