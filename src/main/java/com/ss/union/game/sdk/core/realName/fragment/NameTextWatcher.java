/*
 * Tracks whether the name field is empty after each edit, keeps the fragment's nameEmpty flag and
 * the clear-name button's visibility in step with it, then refreshes the submit button. There is
 * no format check; any non-empty text counts as filled.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NameTextWatcher implements TextWatcher {
    final RealNameFragment fragment;

    /**
     * @param fragment {@link RealNameFragment}
     */
    NameTextWatcher(RealNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && s.length() > 0) {
            if (fragment.clearNameButton != null) {
                if (fragment.clearNameButton.getVisibility() == View.GONE) {
                    fragment.clearNameButton.setVisibility(View.VISIBLE);
                }
            }
            // updateSubmitState reads nameEmpty together with the text itself, so both must show a
            // name before submit can be enabled.
            fragment.nameEmpty = false;
        } else {
            if (fragment.clearNameButton != null) {
                if (fragment.clearNameButton.getVisibility() == View.VISIBLE) {
                    fragment.clearNameButton.setVisibility(View.GONE);
                }
            }
            fragment.nameEmpty = true;
        }
        // Called on both branches, so clearing the name immediately disables submit.
        fragment.updateSubmitState();
    }
}
