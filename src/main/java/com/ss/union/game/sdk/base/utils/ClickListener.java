package com.ss.union.game.sdk.base.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on to the wrapped listener, but drops taps that come within 500 ms of the last one
 * it passed on.
 */
public class ClickListener implements View.OnClickListener {

    private static final long INTERVAL = 500;

    private final View.OnClickListener listener;
    /**
     * Starting at -500 lets the first tap through even just after boot, when elapsedRealtime is
     * small.
     */
    private long lastClickTime = -INTERVAL;

    public ClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Dropped taps do not move lastClickTime, so taps at 0, 300 and 600 ms pass at 0 and 600.
        if (now - lastClickTime < INTERVAL) {
            return;
        }
        lastClickTime = now;
        listener.onClick(v);
    }
}
