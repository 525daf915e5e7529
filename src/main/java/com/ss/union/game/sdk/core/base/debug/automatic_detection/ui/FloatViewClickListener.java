package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.view.View;

/**
 * A tap on the docked float expands it on its side; a tap on the expanded float opens the detail
 * screen.
 */
class FloatViewClickListener implements View.OnClickListener {
    final AutomaticDetectionFloatView floatView;

    FloatViewClickListener(AutomaticDetectionFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View v) {
        // Only the two docked states expand. Every other state, and any new one, opens the detail
        // screen.
        switch (floatView.dockState) {
            case LEFT_NORMAL:
                floatView.expandLeft();
                break;
            case RIGHT_NORMAL:
                floatView.expandRight();
                break;
            default:
                floatView.showDetailPage();
                break;
        }
    }
}
