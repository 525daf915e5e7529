package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

/**
 * Places the float at its default spot once its content has been laid out.
 */
class FloatViewInitRunnable implements Runnable {
    final AutomaticDetectionFloatView floatView;

    FloatViewInitRunnable(AutomaticDetectionFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void run() {
        // Places the view it was given; it holds that view until it runs.
        floatView.placeAtDefault();
    }
}
