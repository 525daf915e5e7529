/*
 * Go-button handler that sends each click to PayTipsForUnnamedFragment.verifyRealName, which
 * starts real-name verification.
 */
package com.ss.union.game.sdk.pay.fragment;

import android.view.View;

class PayTipsForUnnamedGoClickListener implements View.OnClickListener {
    final PayTipsForUnnamedFragment fragment;

    PayTipsForUnnamedGoClickListener(PayTipsForUnnamedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.verifyRealName();
    }
}
