/*
 * Click listener that hides the record entry's red dot, sets the fragment's hasRedDot flag to
 * false, and then navigates to a new LGFeedbackRecordFragment.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.view.View;

class OpenRecordClickListener implements View.OnClickListener {
    final LGUserFeedbackFragment fragment;

    OpenRecordClickListener(LGUserFeedbackFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        this.fragment.hideRedDot();
        this.fragment.hasRedDot = false;
        this.fragment.navigation(LGFeedbackRecordFragment.newInstance());
    }
}
