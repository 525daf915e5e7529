package com.ss.union.game.sdk.common.util.log;

import android.util.Log;

/**
 * The SDK's log. Lines without a tag go out under TAG; the other names are the same log at the
 * level their name says.
 */
public final class Logger {

    /**
     * Public and not final, so changing it affects every later line without a tag.
     */
    public static String TAG = "LGSDK";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf makes a null message log as "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) { log(tag, msg); }

    public static void logWithTag(String tag, String msg) { log(tag, msg); }

    public static void d(String tag, String msg) { log(tag, msg); }

    public static void debug(String tag, String msg) { log(tag, msg); }

    public static void logDebug(String msg) { log(TAG, msg); }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String msg) { logInfo(TAG, msg); }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Throwable t, String msg) {
        // The throwable's stack trace is logged after the message.
        Log.e(TAG, String.valueOf(msg), t);
    }
}
