/*
 * Handles the update button. It reports a "confirm" click and then passes the web URL held by the
 * SettingsStore singleton to AppInstallChecker.open. The dialog is not closed here, so the user
 * can come back and press again.
 */
package com.ss.union.game.sdk.v.core.updateVTips.fragment;

import android.view.View;

import com.ss.union.game.sdk.core.utils.AppInstallChecker;
import com.ss.union.game.sdk.common.util.log.Logger;

import app.buyout.sdk.util.SettingsStore;

class VAppNotSupportUpdateClickListener implements View.OnClickListener {
    final VAppNotSupportTipsFragment fragment;

    VAppNotSupportUpdateClickListener(VAppNotSupportTipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Logger.log("VAppNotSupportTipsFragment", "go to update v app");
        fragment.reportClick("confirm");
        AppInstallChecker.open(SettingsStore.getInstance().getWebUrl());
    }
}
