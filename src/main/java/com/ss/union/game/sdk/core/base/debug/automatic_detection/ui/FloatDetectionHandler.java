/*
 * Main-thread handler that carries out the float view's delayed auto-collapse. On message 99 it
 * collapses the view toward the side where it is expanded, and it ignores all other states and
 * messages.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

class FloatDetectionHandler extends Handler {
    final AutomaticDetectionFloatView owner;

    FloatDetectionHandler(AutomaticDetectionFloatView owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        if (msg.what == 99) {
            // The state is read when the message is delivered, so a view that has already
            // collapsed is left alone.
            switch (this.owner.dockState) {
                case LEFT_EXPEND:
                    this.owner.collapseLeft();
                    return;
                case RIGHT_EXPEND:
                    this.owner.collapseRight();
                    return;
                default:
                    return;
            }
        }
    }
}
