/*
 * Sends every nickname-dialog event under one event name; the events differ only in the
 * nickname_action param.
 */
package com.ss.union.game.sdk.nickname.event;

import com.ss.union.game.sdk.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports of the nickname dialog, each with the entry code (from) that opened it.
 */
public class NickNameEvent {
    private static final String EVENT = "ohayoo_sdk_nickname";

    public static void reportShow(int from) {
        report("nickname_show", from);
    }

    public static void reportRandomClick(int from) {
        report("nickname_random_click", from);
    }

    public static void reportConfirmClick(int from) {
        report("nickname_confirm_click", from);
    }

    private static void report(String action, int from) {
        Map<String, String> params = new HashMap<>();
        params.put("nickname_action", action);
        // The entry code is sent as decimal text, so 3 becomes "3".
        params.put("from", String.valueOf(from));
        ReportManager.reportMap(EVENT, params);
    }
}
