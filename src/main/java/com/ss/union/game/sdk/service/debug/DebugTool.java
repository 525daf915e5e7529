/*
 * Passes debug messages on to the SDK's Logger, with "DebugTool" as the first argument.
 */
package com.ss.union.game.sdk.service.debug;

import com.ss.union.game.sdk.common.util.log.Logger;

/**
 * The SDK's debug output.
 */
public class DebugTool {

    public static class Console {
        public static void print(String message) {
            Logger.log("DebugTool", message);
        }
    }
}
