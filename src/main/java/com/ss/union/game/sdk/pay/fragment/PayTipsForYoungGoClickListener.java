/*
 * Go-button handler that calls PayTipsForYoungFragment.closeAndNotify, so it closes and notifies
 * exactly as the close button does.
 */
package com.ss.union.game.sdk.pay.fragment;

import android.view.View;

class PayTipsForYoungGoClickListener implements View.OnClickListener {
    final PayTipsForYoungFragment fragment;

    PayTipsForYoungGoClickListener(PayTipsForYoungFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.closeAndNotify();
    }
}
