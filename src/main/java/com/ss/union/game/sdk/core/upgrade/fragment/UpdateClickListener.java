/*
 * Handles the optional update button: records the click and starts a non-forced update, which
 * closes the dialog and reports onUpdate.
 */
package com.ss.union.game.sdk.core.upgrade.fragment;

import android.view.View;

import com.ss.union.game.sdk.module.upgrade.event.UpgradeTracker;

class UpdateClickListener implements android.view.View.OnClickListener {

    final AppUpgradeFragment fragment;

    UpdateClickListener(AppUpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UpgradeTracker.onUpdateClick();
        fragment.startUpdate(false);
    }
}
