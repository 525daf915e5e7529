/*
 * Click handler that sends every tap to the record fragment's back method, ignoring the clicked
 * view.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.view.View;

class RecordBackClickListener implements View.OnClickListener {
    final LGFeedbackRecordFragment fragment;

    RecordBackClickListener(LGFeedbackRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.back();
    }
}
