/*
 * Watches the leave-message input and, after each edit, passes the whole text to the fragment so
 * it can update its count.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the leave-message count in step with the text.
 */
class CountTextWatcher implements TextWatcher {
    final LGFeedbackLeaveMessageFragment fragment;

    CountTextWatcher(LGFeedbackLeaveMessageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only the finished text matters, so this hook and the next do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is copied into a String before the fragment sees it.
        fragment.updateCount(s.toString());
    }
}
