/*
 * Click handler that sends every tap to the record fragment's close method, ignoring the clicked
 * view.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.view.View;

class RecordCloseClickListener implements View.OnClickListener {
    final LGFeedbackRecordFragment fragment;

    RecordCloseClickListener(LGFeedbackRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.close();
    }
}
