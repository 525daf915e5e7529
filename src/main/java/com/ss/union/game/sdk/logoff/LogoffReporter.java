/*
 * Sends guest logoff events under one event name: a request event carrying the package name, and
 * result events carrying "logoff_success" or "logoff_fail". Each event also tags the logoff type
 * as guest. DeviceInfoService.closeDeviceInfo sends the request before its POST and a result from
 * its callbacks.
 */
package com.ss.union.game.sdk.logoff;

import com.ss.union.game.sdk.common.utils.AppInfo;
import com.ss.union.game.sdk.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

public class LogoffReporter {
    private static final String EVENT_LOGOFF = "ohayoo_sdk_logoff";

    public static void reportRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("logoff_request", AppInfo.getPackageName());
        params.put("logoff_type", "guest_logoff");
        ReportManager.reportMap(EVENT_LOGOFF, params);
    }

    public static void reportSuccess() {
        reportResult("logoff_success");
    }

    public static void reportFail() {
        reportResult("logoff_fail");
    }

    private static void reportResult(String result) {
        Map<String, String> params = new HashMap<>();
        params.put("logoff_result", result);
        params.put("logoff_type", "guest_logoff");
        ReportManager.reportMap(EVENT_LOGOFF, params);
    }
}
