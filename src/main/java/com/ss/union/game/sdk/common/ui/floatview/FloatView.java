package com.ss.union.game.sdk.common.ui.floatview;

import android.app.Activity;
import android.view.View;

/**
 * Which view class FloatViewHelper shows, on which Activity and where.
 */
public class FloatView {
    final Activity activity;
    final Class<? extends View> viewClass;
    int x;
    int y;

    public FloatView(Activity activity, Class<? extends View> viewClass) {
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
