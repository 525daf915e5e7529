/*
 * Click listener that only asks the held LGUserFeedbackFragment to hide its keyboard, whatever
 * view was clicked.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.view.View;

class KeyboardDismissClickListener implements View.OnClickListener {
    final LGUserFeedbackFragment fragment;

    KeyboardDismissClickListener(LGUserFeedbackFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        this.fragment.hideKeyboard();
    }
}
