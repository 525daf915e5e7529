/*
 * Click handler on the submit-success screen that calls the fragment's back method on every tap.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.view.View;

class SubmitSuccessBackClickListener implements View.OnClickListener {
    final LGFeedbackSubmitSuccessFragment fragment;

    SubmitSuccessBackClickListener(LGFeedbackSubmitSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.back();
    }
}
