/*
 * Gives one static entry point to the detection manager and the float view manager, each returning
 * the shared instance of its implementation, so callers depend only on the api interfaces.
 */
package com.ss.union.game.sdk.module.debug.service.detection;

import com.ss.union.game.sdk.module.debug.service.detection.api.DetectionManager;
import com.ss.union.game.sdk.module.debug.service.detection.api.FloatViewManager;
import com.ss.union.game.sdk.module.debug.service.detection.impl.DetectionManagerImpl;
import com.ss.union.game.sdk.module.debug.service.detection.impl.FloatViewManagerImpl;

public class DetectionServices {
    public static DetectionManager getDetectionManager() {
        return DetectionManagerImpl.getInstance();
    }

    public static FloatViewManager getFloatViewManager() {
        return FloatViewManagerImpl.getInstance();
    }
}
