/*
 * Click handler on the submit-success screen that calls navigateToRecord, the same action as the
 * done listener.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.view.View;

class SubmitSuccessGoClickListener implements View.OnClickListener {
    final LGFeedbackSubmitSuccessFragment fragment;

    SubmitSuccessGoClickListener(LGFeedbackSubmitSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.navigateToRecord();
    }
}
