/*
 * Close-button handler that runs cancelAndClose, which notifies onCancel and closes the dialog,
 * then reports the certify-return event; only that event sets it apart from the cancel button.
 */
package com.ss.union.game.sdk.pay.fragment;

import android.view.View;

import com.ss.union.game.sdk.pay.event.PayEventReporter;

class PayTipsForUnnamedCloseClickListener implements View.OnClickListener {
    final PayTipsForUnnamedFragment fragment;

    PayTipsForUnnamedCloseClickListener(PayTipsForUnnamedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.cancelAndClose();
        PayEventReporter.reportCertifyReturn();
    }
}
