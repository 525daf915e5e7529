/*
 * Sends every upgrade-dialog event under one event name with two text params, action and is_force.
 */
package com.ss.union.game.sdk.module.upgrade.event;

import com.ss.union.game.sdk.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the upgrade dialog's events: one event name, with the action and whether the update is
 * forced.
 */
public class UpgradeTracker {
    private static final String EVENT_UPGRADE = "lg_app_upgrade";

    public static void onShow(boolean force) {
        report("show", force);
    }

    public static void onUpdateClick() {
        report("update", false);
    }

    public static void onForceUpdateClick() {
        // This differs from onUpdateClick only in sending is_force as "true".
        report("update", true);
    }

    /**
     * A cancel is always sent with is_force false.
     */
    public static void onCancelClick() {
        report("cancel", false);
    }

    private static void report(String action, boolean force) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        // The flag is sent as text, so true becomes "true".
        params.put("is_force", String.valueOf(force));
        ReportManager.reportMap(EVENT_UPGRADE, params);
    }
}
