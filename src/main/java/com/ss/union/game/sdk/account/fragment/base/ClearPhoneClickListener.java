/*
 * Clear button for the phone field: empties the phone input and hides the clear button with
 * INVISIBLE, so the button keeps its layout space.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.view.View;

class ClearPhoneClickListener implements View.OnClickListener {
    final BaseNormalLoginFragment fragment;

    ClearPhoneClickListener(BaseNormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.phoneInput.setText("");
        fragment.clearPhoneButton.setVisibility(View.INVISIBLE);
    }
}
