/*
 * Validates the ID card field after every edit, sets the fragment's card state, shows or hides the
 * clear button, and then refreshes the submit button. Validation only starts at length 15. Lengths
 * 15 and 18 are checked with isIdCardValid, and lengths over 18 are flagged as too long. Lengths
 * 16 and 17 leave the previous state as it was.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class CardTextWatcher implements TextWatcher {
    final RealNameFragment fragment;

    /**
     * @param fragment {@link RealNameFragment}
     */
    CardTextWatcher(RealNameFragment fragment) {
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
        // Reads from fragment.cardEditText rather than the Editable argument; initListener
        // attaches this watcher to that same field.
        String cardNum = fragment.cardEditText.getText().toString();
        if (!TextUtils.isEmpty(cardNum)) {
            int length = cardNum.length();
            if (length > 0) {
                if (length >= 15) {
                    switch (cardNum.length()) {
                        case 15:
                        case 18:
                            // Example: 15 digits passes and resets the state to normal. 18
                            // characters with a letter before the last position fails and shows
                            // MSG_FORMAT_INVALID.
                            if (!RealNameFragment.isIdCardValid(cardNum)) {
                                fragment.updateCardState(RealNameFragment.STATE_ERROR,
                                        RealNameFragment.MSG_FORMAT_INVALID);
                            } else {
                                fragment.updateCardState(RealNameFragment.STATE_NORMAL, null);
                            }
                            break;
                        default:
                            // Example: a 19-character entry marks the card invalid with
                            // MSG_LENGTH_EXCEEDED.
                            if (cardNum.length() > 18) {
                                fragment.updateCardState(RealNameFragment.STATE_ERROR,
                                        RealNameFragment.MSG_LENGTH_EXCEEDED);
                            }
                            break;
                    }
                }
                if (fragment.clearCardButton != null) {
                    if (fragment.clearCardButton.getVisibility() == View.GONE) {
                        fragment.clearCardButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // An empty field resets to normal, which clears cardInvalid, and hides the clear
            // button. updateSubmitState still keeps submit disabled because it checks for empty
            // text separately.
            fragment.updateCardState(RealNameFragment.STATE_NORMAL, null);
            if (fragment.clearCardButton != null) {
                if (fragment.clearCardButton.getVisibility() == View.VISIBLE) {
                    fragment.clearCardButton.setVisibility(View.GONE);
                }
            }
        }
        // Runs on every path, so the submit button always reflects the latest card and name state.
        fragment.updateSubmitState();
    }
}
