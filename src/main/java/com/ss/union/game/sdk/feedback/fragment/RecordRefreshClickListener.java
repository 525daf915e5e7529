/*
 * Click handler that reloads the record list by calling the record fragment's loadData on every
 * tap.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.view.View;

class RecordRefreshClickListener implements View.OnClickListener {
    final LGFeedbackRecordFragment fragment;

    RecordRefreshClickListener(LGFeedbackRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadData();
    }
}
