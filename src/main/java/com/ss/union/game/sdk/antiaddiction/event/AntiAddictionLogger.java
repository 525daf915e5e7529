/*
 * Builds anti-addiction report events through ReportManager.EventBuilder. Each public method fixes
 * an event name, category and sub-category, and logEvent passes them on together with a rank.
 */
package com.ss.union.game.sdk.antiaddiction.event;

import com.ss.union.game.sdk.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

public class AntiAddictionLogger {
    private final static String windowShow = "window_show";
    private final static String windowCloseOrNot = "window_close_or_not";
    private final static String clickButton = "click_button";

    private final static String antiAddictionWindow = "anti_addiction_window";
    private final static String clickConfirmWindow = "click_confirm_anti_addiction_window";
    private final static String informCpAntiAddiction = "inform_cp_anti_addiction";
    private final static String informTimeUp = "inform_time_up";
    private final static String informCp = "inform_cp";

    private static Map<Integer, Integer> codeMap = new HashMap<>();

    static {
        codeMap.put(201, 1);
    }

    public static void logWindowShow() {
        logEvent(windowShow, antiAddictionWindow, "", 1);
    }


    public static void logClickConfirm() {
        logEvent(clickButton, clickConfirmWindow, "", 1);
    }

    /**
     * CountdownTask calls this right after onCountdownFinished. It is the only event here with a
     * non-empty sub-category, and the only one with rank 0.
     */
    public static void logInformCp() {
        logEvent(informCp, informCpAntiAddiction, informTimeUp, 0);
    }

    /**
     * The fourth argument is 0 for every event here, so rank is the only number that changes
     * between events.
     */
    private static void logEvent(String eventName, String eventCategory, String eventSubCategory, long rank) {
        ReportManager.EventBuilder.buildEvent(
                eventName,
                eventCategory,
                eventSubCategory,
                0,
                rank
        );
    }
}
