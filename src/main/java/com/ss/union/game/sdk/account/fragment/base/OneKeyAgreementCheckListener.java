/*
 * Agreement checkbox listener for the one-key screen: each checked change is written straight to
 * ProtocolHelper.setAgreed, matching what AgreementCheckListener does for the normal login screen.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.widget.CompoundButton;

import com.ss.union.game.sdk.internal.protocol.ProtocolHelper;

class OneKeyAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BaseOneKeyFragment fragment;

    OneKeyAgreementCheckListener(BaseOneKeyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ProtocolHelper.setAgreed(isChecked);
    }
}
