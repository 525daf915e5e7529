/*
 * Click listener that calls hideKeyboard on the held LGUserFeedbackFragment for any click and does
 * nothing else.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.view.View;

class KeyboardHideClickListener implements View.OnClickListener {
    final LGUserFeedbackFragment fragment;

    KeyboardHideClickListener(LGUserFeedbackFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        this.fragment.hideKeyboard();
    }
}
