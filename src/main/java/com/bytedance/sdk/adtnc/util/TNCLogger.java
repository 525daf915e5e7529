package com.bytedance.sdk.adtnc.util;

import android.util.Log;

public class TNCLogger {

    private static final String TAG = "TNC";

    /**
     * Logs "owner method arg1 arg2 ..." when the TNC tag is loggable at debug level.
     */
    public static void log(String owner, String method, Object... args) {
        // Checked first, so nothing is built when debug logging is off. A null element prints as
        // "null".
        if (!Log.isLoggable(TAG, Log.DEBUG)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(owner).append(' ').append(method);
        if (args != null) {
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
        }
        Log.d(TAG, sb.toString());
    }
}
