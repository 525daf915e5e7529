/*
 * Sends the permission prompt's events, either as a bare category and action or as a map with a
 * result added.
 */
package com.ss.union.game.sdk.feature.report.event;

import com.ss.union.game.sdk.report.HttpEventReporter;
import com.ss.union.game.sdk.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the permission prompt's events (device_authority, system_authority).
 */
public class AuthorityReporter {
    public static class Events {
        public static void report(String category, String action) {
            HttpEventReporter.getInstance().reportEvent(category, action);
        }

        public static void reportResult(String category, String action, String result) {
            // reportResult goes through ReportManager, while report goes through
            // HttpEventReporter. The map carries the action and result under those keys.
            Map<String, String> params = new HashMap<>();
            params.put("action", action);
            params.put("result", result);
            ReportManager.reportMap(category, params);
        }
    }
}
