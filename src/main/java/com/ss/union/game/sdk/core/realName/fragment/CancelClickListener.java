/*
 * Handles the back button by calling finishWithFailure with code -1004 and close false, which
 * reports the unnamed status and calls back() instead of close().
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final RealNameFragment fragment;

    CancelClickListener(RealNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishWithFailure(-1004, false);
    }
}
