package com.ss.union.game.sdk.module.debug.service.detection.model;

/**
 * One named value of the SDK's parameters, as the parameter list shows it.
 */
public class DetectionParameter {

    public final String name;

    /**
     * Stored unchecked; a null value stays null.
     */
    private final String value;

    public DetectionParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
