package com.ss.union.game.sdk.module.debug.service.detection.api;

import com.ss.union.game.sdk.internal.debug.detection.automatic.callback.RequestCallback;
import com.ss.union.game.sdk.module.debug.service.detection.model.DetectionResult;

/**
 * Keeps the checks that the SDK's parts record while it starts and runs, for the detection screen.
 */
public interface DetectionManager {

    /**
     * Records a check; a check recorded again under the same category and name replaces the
     * earlier one.
     */
    void addResult(DetectionResult.Category category, String name, DetectionResult.Status status);

    /**
     * Hands the checks recorded so far to the callback on the main thread; an error when none is.
     */
    void requestResult(RequestCallback<DetectionResult> callback);
}
