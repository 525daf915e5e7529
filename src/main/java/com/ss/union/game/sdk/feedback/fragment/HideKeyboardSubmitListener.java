/*
 * Click listener that first hides the held LGUserFeedbackFragment's keyboard and then calls its
 * submit, in that order.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.view.View;

class HideKeyboardSubmitListener implements View.OnClickListener {
    final LGUserFeedbackFragment fragment;

    HideKeyboardSubmitListener(LGUserFeedbackFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        this.fragment.hideKeyboard();
        this.fragment.submit();
    }
}
