package com.ss.union.game.sdk.module.debug.service.detection.model;

/**
 * One recorded check: its name and how it ended. expanded is the list row's open state, kept
 * here so that a recycled row shows it again.
 */
public class DetectionItem {

    public final DetectionResult.Category category;

    public final String name;

    /**
     * This is not part of the check, only the list row's open state. It starts closed.
     */
    public boolean expanded;

    private final DetectionResult.Status state;

    public DetectionItem(DetectionResult.Category category, String name, DetectionResult.Status state) {
        this.category = category;
        this.name = name;
        this.state = state;
    }

    public DetectionResult.Status getState() {
        return state;
    }

    /**
     * For a failed check, the part and the check that failed; else empty.
     */
    public String getErrorReason() {
        // For example, a failed INIT check named sdk_init gives "INIT: sdk_init"; a passed check
        // gives an empty string.
        return state == DetectionResult.Status.FAIL ? category + ": " + name : "";
    }
}
