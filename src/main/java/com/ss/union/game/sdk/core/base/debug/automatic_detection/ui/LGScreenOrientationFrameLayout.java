/*
 * Passes each configuration change this layout receives on to one optional listener, after the
 * FrameLayout's own handling.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that tells a listener when the configuration (e.g. the screen orientation)
 * changes.
 */
public class LGScreenOrientationFrameLayout extends FrameLayout {

    public interface ScreenOrientationListener {
        void onConfigurationChanged(Configuration newConfig);
    }

    /**
     * Only one listener is held: setting another replaces it, and setting null stops the
     * forwarding.
     */
    private ScreenOrientationListener listener;

    public LGScreenOrientationFrameLayout(Context context) {
        super(context);
    }

    public LGScreenOrientationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScreenOrientationListener(ScreenOrientationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The super call runs first, so the FrameLayout's own handling is done before the listener
        // runs.
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            listener.onConfigurationChanged(newConfig);
        }
    }
}
