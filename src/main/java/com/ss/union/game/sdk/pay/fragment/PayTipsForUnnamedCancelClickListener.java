/*
 * Cancel-button handler that runs cancelAndClose, which notifies onCancel and closes the dialog,
 * then reports the cancel-go-certify event.
 */
package com.ss.union.game.sdk.pay.fragment;

import android.view.View;

import com.ss.union.game.sdk.pay.event.PayEventReporter;

class PayTipsForUnnamedCancelClickListener implements View.OnClickListener {
    final PayTipsForUnnamedFragment fragment;

    PayTipsForUnnamedCancelClickListener(PayTipsForUnnamedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.cancelAndClose();
        PayEventReporter.reportCancelGoCertify();
    }
}
