/*
 * Runs after every edit of the description and refreshes both the count and the submit button.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the description's count ("12/50") and the submit button in step with the text.
 */
class DescTextWatcher implements TextWatcher {
    final LGUserFeedbackFragment fragment;

    DescTextWatcher(LGUserFeedbackFragment fragment) {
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
        // Shows the current length over 50, so 12 characters read 12/50.
        fragment.wordsLeftView.setText(s.length() + "/50");
        // The count is set before this call, so the button check runs on the same edited text.
        fragment.updateSubmitButton();
    }
}
