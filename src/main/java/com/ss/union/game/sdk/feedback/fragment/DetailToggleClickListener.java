/*
 * Click handler that reloads the detail by calling loadDetail with false, the opposite flag from
 * the one DetailLoadRunnable uses.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.view.View;

class DetailToggleClickListener implements View.OnClickListener {
    final LGUserFeedbackDetailFragment fragment;

    DetailToggleClickListener(LGUserFeedbackDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadDetail(false);
    }
}
