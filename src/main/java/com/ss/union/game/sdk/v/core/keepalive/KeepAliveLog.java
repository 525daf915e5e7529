/*
 * Writes keep-alive messages to the SDK logger under one fixed tag.
 */
package com.ss.union.game.sdk.v.core.keepalive;

import com.ss.union.game.sdk.common.util.log.Logger;

public class KeepAliveLog {
    public static void log(String msg){
        String tag = "KeepVAlive";
        Logger.log(tag, msg);
    }
}
