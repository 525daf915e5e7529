/*
 * Click listener that calls loadData on the held LGUserFeedbackFragment again, whatever view was
 * clicked.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final LGUserFeedbackFragment fragment;

    RetryClickListener(LGUserFeedbackFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadData();
    }
}
