package com.ss.union.game.sdk.common.ui.floatview;

import android.app.Activity;
/**
 * Which view class FloatViewHelper shows, on which Activity and where: a View, or a BaseFloatView
 * (which places its own window).
 */
public class FloatView {
    final Activity activity;
    final Class<?> viewClass;
    /**
     * Window offsets in pixels from the Activity's top-left; both are 0 unless set. A
     * BaseFloatView class places itself and ignores them.
     */
    int x;
    int y;

    public FloatView(Activity activity, Class<?> viewClass) {
        this.activity = activity;
        this.viewClass = viewClass;
    }

    public FloatView setX(int x) {
        this.x = x;
        return this;
    }

    public FloatView setY(int y) {
        this.y = y;
        return this;
    }
}
