/*
 * Keeps the phone screen's buttons in step with the text after each edit. The clear button is
 * visible only while text exists, and Next is enabled only when PhoneRegion accepts the raw text
 * for the current dial code.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ss.union.game.sdk.account.region.PhoneRegion;

class PhoneInputTextWatcher implements TextWatcher {

    final BaseNormalLoginFragment fragment;

    PhoneInputTextWatcher(BaseNormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean visible = editable.length() > 0;
        if (visible) {
            fragment.clearPhoneButton.setVisibility(View.VISIBLE);
        } else {
            fragment.clearPhoneButton.setVisibility(View.INVISIBLE);
        }
        // The text is passed with any spaces still in it; loginWithPhone strips them only at send
        // time.
        fragment.nextButton.setEnabled(PhoneRegion.isValidPhoneNumber(editable.toString(), fragment.currentArea.dialCode));
    }
}
