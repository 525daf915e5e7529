package com.ss.union.game.sdk.module.debug.service.detection.model;

import com.ss.union.game.sdk.common.util.DateFormatter;

import java.util.List;

/**
 * The checks the SDK recorded in this run (DetectionManager.addResult), as the detection screen
 * shows them: an id, the number of items, and when the first and the last check were recorded.
 */
public class DetectionResult {

    /**
     * The part of the SDK a check belongs to.
     */
    public enum Category {
        INIT, APP_LOG
    }

    /**
     * How a check ended.
     */
    public enum Status {
        PASS, FAIL
    }

    public final String id;

    /**
     * Held as passed; DetectionManagerImpl builds it from a copy of its items.
     */
    public final List<DetectionItem> items;

    /**
     * Epoch milliseconds from System.currentTimeMillis.
     */
    private final long createdTime;

    private final long finishedTime;

    public DetectionResult(String id, List<DetectionItem> items, long createdTime, long finishedTime) {
        this.id = id;
        this.items = items;
        this.createdTime = createdTime;
        this.finishedTime = finishedTime;
    }

    /**
     * Both getters format their time as yyyy-MM-dd HH:mm:ss, down to the second; the milliseconds
     * are dropped.
     */
    public String getCreatedTime() {
        return DateFormatter.format(createdTime, "yyyy-MM-dd HH:mm:ss");
    }

    public String getFinishedTime() {
        return DateFormatter.format(finishedTime, "yyyy-MM-dd HH:mm:ss");
    }
}
