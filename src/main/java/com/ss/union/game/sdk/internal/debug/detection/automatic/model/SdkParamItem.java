package com.ss.union.game.sdk.internal.debug.detection.automatic.model;

import com.ss.union.game.sdk.module.debug.service.detection.model.DetectionParameter;

import java.util.List;

/**
 * A named group of the SDK's parameters (the common request params, headers, app ids).
 */
public class SdkParamItem {

    public final String name;

    /**
     * Kept as passed, not copied; the adapter reads its size on every bind.
     */
    private final List<DetectionParameter> params;

    public SdkParamItem(String name, List<DetectionParameter> params) {
        this.name = name;
        this.params = params;
    }

    public List<DetectionParameter> getParams() {
        return params;
    }
}
