/*
 * Click listener that forwards any click to the held LGUserFeedbackFragment's back method,
 * whatever view was clicked.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.view.View;

class FeedbackBackButtonListener implements View.OnClickListener {
    final LGUserFeedbackFragment fragment;

    FeedbackBackButtonListener(LGUserFeedbackFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        this.fragment.back();
    }
}
