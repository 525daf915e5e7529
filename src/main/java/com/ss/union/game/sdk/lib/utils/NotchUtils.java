/*
 * Answers from the window insets of the context's activity whether the screen has a display
 * cutout.
 */
package com.ss.union.game.sdk.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;

import com.ss.union.game.sdk.common.utils.ActivityCallbacks;

public final class NotchUtils {

    /**
     * Whether the screen of the context's activity has a display cutout (API 28+).
     */
    public static boolean hasNotch(Context context) {
        Activity activity = ActivityCallbacks.getActivity(context);
        // getDisplayCutout exists only from API 28, so older devices answer false, as does a
        // context with no activity.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // getRootWindowInsets is null while the decor view is unattached, so an early call answers
        // false.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
