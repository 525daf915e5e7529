/*
 * Converts dp to pixels and reads the screen size from the display metrics of the SDK context. It
 * then uses those pixel values to resize check boxes and to widen touch areas.
 */
package com.ss.union.game.sdk.core.utils;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ss.union.game.sdk.common.util.SdkContextHolder;

/**
 * Screen sizes and dp to pixel conversion.
 */
public final class DensityUtils {

    private static DisplayMetrics metrics() {
        return SdkContextHolder.getContext().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Grows the view's touch area by dp on every side, through its parent's TouchDelegate.
     */
    public static void expandTouchArea(final View view, final int dp) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posting defers reading the hit rect until the work already queued on the parent, such as
        // layout, has run.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                int px = dp2px(dp);
                // A negative inset grows the rect, so 10 dp at density 2 pushes each edge out by
                // 20 px. A parent holds one delegate, so a later call for another child replaces
                // this one.
                rect.inset(-px, -px);
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }

    /**
     * Makes the check box dp wide and dp high.
     */
    public static void setCheckBoxSize(CheckBox checkBox, int dp) {
        ViewGroup.LayoutParams params = checkBox.getLayoutParams();
        // Without layout params, for example when the view is not yet in a parent, the size is
        // left as it was.
        if (params != null) {
            params.width = dp2px(dp);
            params.height = dp2px(dp);
            checkBox.setLayoutParams(params);
        }
    }

    public static void setSizeDp(CheckBox checkBox, int dp) { setCheckBoxSize(checkBox, dp); }
}
