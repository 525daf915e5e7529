/*
 * Writes report messages to Android's Log under one tag. String.valueOf turns a null message into
 * the text "null" instead of failing.
 */
package com.ss.union.game.sdk.report;

import android.util.Log;

/**
 * 事件上报日志
 */
class ReportLogger
{
    private static final String TAG = "LGReport";

    static void info(String msg)
    {
        Log.i(TAG, String.valueOf(msg));
    }

    static void warn(String msg, Throwable t)
    {
        Log.w(TAG, String.valueOf(msg), t);
    }

    static void error(String msg, Throwable t)
    {
        Log.e(TAG, String.valueOf(msg), t);
    }
}
