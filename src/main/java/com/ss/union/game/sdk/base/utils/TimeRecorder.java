package com.ss.union.game.sdk.base.utils;

import com.ss.union.game.sdk.common.util.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Named stopwatches: of(name) gives the same recorder for the same name, start() marks the time and
 * end(label) logs the milliseconds since then.
 */
public final class TimeRecorder {

    /**
     * Recorders are never removed, so one stays per name for the life of the process.
     */
    private static final Map<String, TimeRecorder> recorders = new HashMap<>();

    private final String name;
    private long startTime;

    private TimeRecorder(String name) {
        this.name = name;
    }

    public static synchronized TimeRecorder of(String name) {
        TimeRecorder recorder = recorders.get(name);
        if (recorder == null) {
            recorder = new TimeRecorder(name);
            recorders.put(name, recorder);
        }
        return recorder;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void end(String label) {
        // Name and label are joined with no separator, e.g. "init" + "-load" + "120ms". Calling
        // end before start() measures from 0.
        Logger.log(Logger.TAG, name + label + (System.currentTimeMillis() - startTime) + "ms");
    }
}
