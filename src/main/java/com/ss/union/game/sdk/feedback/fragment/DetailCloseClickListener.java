/*
 * Click handler that calls the detail fragment's close method on every tap, without looking at
 * which view was clicked.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.view.View;

class DetailCloseClickListener implements View.OnClickListener {
    final LGUserFeedbackDetailFragment fragment;

    DetailCloseClickListener(LGUserFeedbackDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.close();
    }
}
