/*
 * Relays the real-name verification result to the fragment's callback. A failure becomes onCancel,
 * dropping the error code and message; success forwards isAdult and bindingPayAccount unchanged.
 * With no callback set, both do nothing.
 */
package com.ss.union.game.sdk.pay.fragment;

import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

class PayTipsForUnnamedRealNameCallback implements LGRealNameCallback {

    final PayTipsForUnnamedFragment fragment;

    PayTipsForUnnamedRealNameCallback(PayTipsForUnnamedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        if (fragment.getCallback() != null) {
            fragment.getCallback().onCancel();
        }
    }

    @Override
    public void onSuccess(boolean isAdult, boolean bindingPayAccount) {
        if (fragment.getCallback() != null) {
            fragment.getCallback().onSuccess(isAdult, bindingPayAccount);
        }
    }
}
