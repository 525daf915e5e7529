/*
 * Close-button handler that calls PayTipsForYoungFragment.closeAndNotify, the same action the go
 * button triggers.
 */
package com.ss.union.game.sdk.pay.fragment;

import android.view.View;

class PayTipsForYoungCloseClickListener implements View.OnClickListener {
    final PayTipsForYoungFragment fragment;

    PayTipsForYoungCloseClickListener(PayTipsForYoungFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.closeAndNotify();
    }
}
