/*
 * Assembles the game's ClientInfo from the context's package name, the app id and the SDK version
 * name; SdkContextHolder must already hold a context when create is called.
 */
package com.ss.union.game.sdk.vcenter.data.client;

import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.d.c.config.SdkVersion;
import com.ss.union.game.sdk.vcenter.ClientInfo;

/**
 * The game's registration with the game center.
 */
public final class ClientInfoProvider {

    public static ClientInfo create() {
        return new ClientInfo(SdkContextHolder.getContext().getPackageName(), AppIdManager.getAppId(),
                SdkVersion.SDK_VERSION_NAME);
    }

    private ClientInfoProvider() {
    }
}
