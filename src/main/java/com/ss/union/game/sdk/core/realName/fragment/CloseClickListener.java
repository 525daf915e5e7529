/*
 * Handles the close button. finishWithFailure with code -1004 and close true notifies the manager
 * and the callback and closes. Then the close click is tracked with the bundle type and close() is
 * called again.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.view.View;

import com.ss.union.game.sdk.core.realName.tracking.RealNameTracker;

class CloseClickListener implements View.OnClickListener {
    final RealNameFragment fragment;

    /**
     * @param fragment {@link RealNameFragment}
     */
    CloseClickListener(RealNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishWithFailure(-1004, true);
        RealNameTracker.reportCloseClick(fragment.bundleType);
        fragment.close();
    }
}
