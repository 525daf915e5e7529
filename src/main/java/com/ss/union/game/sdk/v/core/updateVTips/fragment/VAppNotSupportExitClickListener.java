/*
 * Handles the exit button of the unsupported-app dialog. It reports a "cancel" click first,
 * because exitApp then kills the process and nothing after that call runs.
 */
package com.ss.union.game.sdk.v.core.updateVTips.fragment;

import android.view.View;

import com.ss.union.game.sdk.common.util.log.Logger;

class VAppNotSupportExitClickListener implements View.OnClickListener {
    final VAppNotSupportTipsFragment fragment;

    VAppNotSupportExitClickListener(VAppNotSupportTipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Logger.log("VAppNotSupportTipsFragment", "click exit app");
        fragment.reportClick("cancel");
        fragment.exitApp();
    }
}
