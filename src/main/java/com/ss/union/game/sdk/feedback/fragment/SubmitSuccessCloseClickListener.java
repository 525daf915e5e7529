/*
 * Click handler on the submit-success screen that calls the fragment's close method on every tap.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.view.View;

class SubmitSuccessCloseClickListener implements View.OnClickListener {
    final LGFeedbackSubmitSuccessFragment fragment;

    SubmitSuccessCloseClickListener(LGFeedbackSubmitSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.close();
    }
}
