/*
 * Shows a blocking spinner on the top activity and dismisses dialogs without failing on null or
 * hidden ones.
 */
package com.ss.union.game.sdk.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.ss.union.game.sdk.common.utils.ActivityCallbacks;

public final class DialogUtils {

    /**
     * Shows a spinner dialog over the top activity; null when there is none.
     */
    public static ProgressDialog createProgressDialog() {
        Activity activity = ActivityCallbacks.getTopActivity();
        // A finishing activity cannot host a new window, so the caller gets null and must handle
        // it.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        // Neither back nor an outside tap closes it, so the caller must call dismiss.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
