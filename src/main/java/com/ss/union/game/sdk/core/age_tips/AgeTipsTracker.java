/*
 * Reports age tips analytics under the single event ohayoo_sdk_age. Each call carries one
 * parameter whose key names the stage (request, show or click) and whose value is the app name or
 * a level label.
 */
package com.ss.union.game.sdk.core.age_tips;

import com.ss.union.game.sdk.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

public class AgeTipsTracker {
    private static final String eventName = "ohayoo_sdk_age";

    public static void trackRequest(String appName) {
        Map<String, String> params = new HashMap<>();
        params.put("age_request", appName);
        report(params);
    }

    public static void trackShow(String event) {
        Map<String, String> params = new HashMap<>();
        params.put("age_show", event);
        report(params);
    }

    public static void trackClick(String event) {
        Map<String, String> params = new HashMap<>();
        params.put("age_click", event);
        report(params);
    }

    private static void report(Map<String, String> params) {
        // Every call builds a fresh map, so reports never share parameters.
        ReportManager.reportMap(eventName, params);
    }
}
