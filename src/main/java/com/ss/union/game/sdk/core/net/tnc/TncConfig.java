package com.ss.union.game.sdk.core.net.tnc;

/**
 * The TNC dependency that NetManagerImpl.init hands to NetClient: the app id whose host-switching
 * config the TNC library loads.
 */
public class TncConfig {
    final String appId;

    public TncConfig(String appId) {
        this.appId = appId;
    }
}
