package com.ss.union.game.sdk.module.debug.service.detection.api;

/**
 * The detection float view's manager, handed out by DetectionServices; SplashEffectController
 * shows the float.
 */
public interface FloatViewManager {
}
