/*
 * Click listener that calls back on the held LGUserFeedbackFragment for any clicked view, just as
 * FeedbackBackButtonListener does.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.view.View;

class FeedbackBackClickListener implements View.OnClickListener {
    final LGUserFeedbackFragment fragment;

    FeedbackBackClickListener(LGUserFeedbackFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        this.fragment.back();
    }
}
