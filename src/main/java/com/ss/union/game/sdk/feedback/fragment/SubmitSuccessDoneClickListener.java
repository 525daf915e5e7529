/*
 * Click handler on the submit-success screen that opens the record list through navigateToRecord,
 * the same action as the go listener.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.view.View;

class SubmitSuccessDoneClickListener implements View.OnClickListener {
    final LGFeedbackSubmitSuccessFragment fragment;

    SubmitSuccessDoneClickListener(LGFeedbackSubmitSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.navigateToRecord();
    }
}
