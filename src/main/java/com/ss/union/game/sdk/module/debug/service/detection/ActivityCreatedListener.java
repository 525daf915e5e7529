package com.ss.union.game.sdk.module.debug.service.detection;

import android.app.Activity;
import android.os.Bundle;

import com.ss.union.game.sdk.common.ui.floatview.FloatViewHelper;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;

/**
 * Shows the float view again on each new activity of the class that first showed it.
 */
class ActivityCreatedListener extends ActivityCallbacks.LifecycleAdapter {
    final FloatViewShowCallback callback;

    final String className;

    final Activity activity;

    ActivityCreatedListener(FloatViewShowCallback callback, String className, Activity activity) {
        this.callback = callback;
        this.className = className;
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        // The same activity class was created again: show the float view on the new activity
        if (activity.getComponentName().getClassName().equals(className)) {
            // Always places the view at 0, 0.
            FloatViewHelper.getInstance().show(SplashEffectController.createFloatView(activity, 0, 0));
        }

    }
}
