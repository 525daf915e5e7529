/*
 * Logging settings handed to the network client: request logging and header printing both follow
 * the NetLogSettings flag, messages are never intercepted, and the tag is Logger.TAG with the
 * prefix NET_.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.LogCallback;
import com.ss.union.game.sdk.common.util.log.Logger;

class NetLogCallback extends LogCallback {

    final NetManagerImpl owner;

    NetLogCallback(NetManagerImpl owner) {
        this.owner = owner;
    }

    @Override
    public boolean isOpen() {
        return NetLogSettings.LogFlags.enabled;
    }

    @Override
    public boolean isPrintHeader() {
        return NetLogSettings.LogFlags.enabled;
    }

    @Override
    public boolean interceptorLog(String message) {
        return false;
    }

    @Override
    public String logTag() {
        return "NET_" + Logger.TAG;
    }


}
