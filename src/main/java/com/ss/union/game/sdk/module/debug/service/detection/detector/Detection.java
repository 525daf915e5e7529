package com.ss.union.game.sdk.module.debug.service.detection.detector;

import com.ss.union.game.sdk.module.debug.service.detection.model.DetectionResult;

/**
 * A check's end states, under the name the result list reads them by: the recorded
 * DetectionResult statuses.
 */
public final class Detection {

    public static final class State {
        /**
         * These are aliases of the enum constants, not copies, so == against
         * DetectionResult.Status matches.
         */
        public static final DetectionResult.Status PASS = DetectionResult.Status.PASS;
        public static final DetectionResult.Status FAIL = DetectionResult.Status.FAIL;
    }
}
