package com.ss.union.game.sdk.common.utils;

/**
 * Whether the host has an activity in the foreground.
 */
public final class AppState {

    public static boolean isForeground() {
        // Resumes minus pauses, clamped at 0; true while one or more activities are resumed.
        return ActivityCallbacks.resumedCount > 0;
    }
}
