package com.ss.union.game.sdk.common.ui.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ss.union.game.sdk.common.util.log.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Shows a FloatView: builds its view class with the (Context) constructor and adds it in a window
 * over the Activity; a BaseFloatView class is built with its no-argument constructor and adds its own
 * window. A view class already shown on that Activity is moved instead of added again.
 */
public class FloatViewHelper {
    private static final FloatViewHelper INSTANCE = new FloatViewHelper();

    private final Map<String, View> shown = new HashMap<>();

    public static FloatViewHelper getInstance() {
        return INSTANCE;
    }

    public void show(FloatView floatView) {
        if (floatView == null || floatView.activity == null || floatView.activity.isFinishing()) {
            return;
        }
        WindowManager windowManager = floatView.activity.getWindowManager();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.START | Gravity.TOP;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = floatView.x;
        params.y = floatView.y;
        // A view whose window was removed keeps its window params; a BaseFloatView's content has none
        // until its posted add has run, and is kept.
        for (Iterator<View> it = shown.values().iterator(); it.hasNext(); ) {
            View stale = it.next();
            if (stale.getParent() == null && stale.getLayoutParams() != null) {
                it.remove();
            }
        }
        String key = System.identityHashCode(floatView.activity) + floatView.viewClass.getName();
        View view = shown.get(key);
        try {
            if (view != null && view.getParent() != null) {
                if (view.getLayoutParams() instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams current = (WindowManager.LayoutParams) view.getLayoutParams();
                    current.x = floatView.x;
                    current.y = floatView.y;
                    params = current;
                }
                windowManager.updateViewLayout(view, params);
                return;
            }
            if (view != null) {
                return;
            }
            if (BaseFloatView.class.isAssignableFrom(floatView.viewClass)) {
                view = ((BaseFloatView) floatView.viewClass.newInstance()).contentView;
            } else {
                view = (View) floatView.viewClass.getConstructor(Context.class).newInstance(floatView.activity);
                windowManager.addView(view, params);
            }
            shown.put(key, view);
        } catch (Exception e) {
            Logger.log("FloatViewHelper", "show float view failed: " + e);
        }
    }
}
