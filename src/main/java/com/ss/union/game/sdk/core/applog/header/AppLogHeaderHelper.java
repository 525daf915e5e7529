/*
 * Passes one string key and value straight into AppLog's common header info.
 */
package com.ss.union.game.sdk.core.applog.header;

import com.bytedance.applog.AppLog;

/**
 * 深度转化公共 header
 */
public class AppLogHeaderHelper {

    public static void setCommonHeader(String key, String value) {
        AppLog.setHeaderInfo(key, value);
    }
}
