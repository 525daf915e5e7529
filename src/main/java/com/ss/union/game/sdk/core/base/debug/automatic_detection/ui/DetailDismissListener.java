/*
 * Restores the activity orientation saved in the detail fragment when its dialog is dismissed.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.content.DialogInterface;

import com.ss.union.game.sdk.common.dialog.BaseDialogFragment;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;

class DetailDismissListener implements BaseDialogFragment.OnDismissListener {
    final LGAutomaticDetectionDetailFragment fragment;

    DetailDismissListener(LGAutomaticDetectionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A null value means no orientation was recorded, so the current orientation is left
        // unchanged.
        if (this.fragment.originalOrientation != null) {
            ActivityCallbacks.switchOrientation(this.fragment.getActivity(), this.fragment.originalOrientation.intValue());
        }
    }
}
