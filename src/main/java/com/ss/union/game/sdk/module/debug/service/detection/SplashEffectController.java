/*
 * Shows the detection float view once a suitable activity is on top. show adds the splash package
 * to a static list of ignored class names, then checks the top activity. While there is none, or
 * its class name contains an ignored entry, a retry task is posted; otherwise the callback
 * receives the activity.
 */
package com.ss.union.game.sdk.module.debug.service.detection;

import android.app.Activity;

import com.ss.union.game.sdk.common.ui.floatview.FloatView;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.ui.AutomaticDetectionFloatView;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.base.utils.DelayedTaskRunner;

import java.util.ArrayList;
import java.util.List;

public class SplashEffectController {
    interface ActivityShowCallback {
        void onActivity(Activity activity);
    }

    /**
     * Shared by all callers and never cleared; entries are matched as substrings, not as exact
     * names.
     */
    private static List<String> ignoredClassNames = new ArrayList<String>();

    static FloatView createFloatView(Activity activity, int x, int y) {
        return new FloatView(activity, AutomaticDetectionFloatView.class).setX(x).setY(y);
    }

    public static void show() {
        addIgnoredClassName("com.ss.union.game.sdk.core.splashEffect");
        showWhenReady(new FloatViewShowCallback());
    }

    // Retries every second until a non-ignored activity is on top
    static void showWhenReady(final ActivityShowCallback callback) {
        Activity activity = ActivityCallbacks.getTopActivity();
        if (activity == null || isIgnored(activity.getComponentName().getClassName())) {
            DelayedTaskRunner.postDelayed(new RetryCheckTask(callback), 1000L);
        } else {
            callback.onActivity(activity);
        }
    }

    public static void addIgnoredClassName(String className) {
        if (!ignoredClassNames.contains(className)) {
            ignoredClassNames.add(className);
        }
    }

    private static boolean isIgnored(String name) {
        for (int i = 0; i < ignoredClassNames.size(); i++) {
            // Substring match: a class inside the ignored package, e.g.
            // com.ss.union.game.sdk.core.splashEffect.SomeActivity, contains the entry and is
            // skipped.
            if (name.contains(ignoredClassNames.get(i))) {
                return true;
            }
        }
        return false;
    }
}
