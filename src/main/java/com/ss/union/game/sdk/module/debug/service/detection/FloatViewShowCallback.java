/*
 * Shows the detection float view at 0, 0 on the given activity, then registers a listener that
 * shows it again whenever another activity of that class is created. Each call registers one more
 * listener.
 */
package com.ss.union.game.sdk.module.debug.service.detection;

import android.app.Activity;

import com.ss.union.game.sdk.common.ui.floatview.FloatViewHelper;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;

class FloatViewShowCallback implements SplashEffectController.ActivityShowCallback {
    @Override
    public void onActivity(Activity activity) {
        FloatViewHelper.getInstance().show(SplashEffectController.createFloatView(activity, 0, 0));

        String className = activity.getComponentName().getClassName();
        ActivityCallbacks.register(new ActivityCreatedListener(this, className, activity));
    }

}
