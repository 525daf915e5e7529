package com.ss.union.game.sdk.feature.report.event;

import com.ss.union.game.sdk.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the init screens' events (privacy dialog) through ReportManager: the event is the
 * category, with the action as its "action" value.
 */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(String category, String action) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        ReportManager.reportMap(category, params);
    }

    /**
     * Reports the event and sends what is queued, then calls the callback.
     */
    public void reportWithCallback(String category, String action, Callback callback) {
        report(category, action);
        ReportManager.flush();
        if (callback != null) {
            callback.onReported();
        }
    }

    public interface Callback {
        void onReported();
    }
}
