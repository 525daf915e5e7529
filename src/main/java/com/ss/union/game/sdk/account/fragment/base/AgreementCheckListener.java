/*
 * Checkbox listener that copies each change of the agreement box's checked state into
 * ProtocolHelper.setAgreed, so the stored agreement follows the box; CancelClickListener resets
 * the same flag to false.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.widget.CompoundButton;

import com.ss.union.game.sdk.internal.protocol.ProtocolHelper;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BaseNormalLoginFragment fragment;

    AgreementCheckListener(BaseNormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ProtocolHelper.setAgreed(isChecked);
    }
}
