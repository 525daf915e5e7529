/*
 * Handles the cancel button of the crash-trigger tips dialog. It logs the click, closes the
 * fragment with back(), and then calls onCancel on the fragment's callback if one is set.
 */
package com.ss.union.game.sdk.v.core.triggerCrashVTips.fragment;

import android.view.View;

import com.ss.union.game.sdk.common.util.log.Logger;

class TriggerCrashCancelClickListener implements View.OnClickListener {
    final TriggerCrashTipsFragment fragment;

    TriggerCrashCancelClickListener(TriggerCrashTipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Logger.log("TriggerCrashTipsFragment", "click cancel");
        fragment.back();
        if (fragment.getCallback() != null) {
            fragment.getCallback().onCancel();
        }
    }
}
