/*
 * Handles the cancel button: records the click, closes the dialog, then reports onCancel to the
 * caller when a callback is set.
 */
package com.ss.union.game.sdk.core.upgrade.fragment;

import android.view.View;

import com.ss.union.game.sdk.module.upgrade.event.UpgradeTracker;

class CancelClickListener implements android.view.View.OnClickListener {

    final AppUpgradeFragment fragment;

    CancelClickListener(AppUpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UpgradeTracker.onCancelClick();
        fragment.back();
        if (fragment.getCallback() != null) {
            fragment.getCallback().onCancel();
        }
    }
}
