/*
 * Holds the single process-wide float view manager, created when the class loads and returned by
 * getInstance.
 */
package com.ss.union.game.sdk.module.debug.service.detection.impl;

import com.ss.union.game.sdk.module.debug.service.detection.api.FloatViewManager;

public class FloatViewManagerImpl implements FloatViewManager {
    private static final FloatViewManagerImpl INSTANCE = new FloatViewManagerImpl();

    public static FloatViewManagerImpl getInstance() {
        return INSTANCE;
    }
}
