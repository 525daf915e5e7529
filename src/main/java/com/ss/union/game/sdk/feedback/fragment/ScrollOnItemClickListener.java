/*
 * On any item click, smoothly scrolls the fragment's scroll view to the top of the question
 * description title, at x 0. It then asks the fragment to refresh its submit button.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.view.View;
import android.widget.AdapterView;

class ScrollOnItemClickListener implements AdapterView.OnItemClickListener {
    final LGUserFeedbackFragment fragment;

    ScrollOnItemClickListener(LGUserFeedbackFragment f) {
        this.fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.scrollView.smoothScrollTo(0, this.fragment.questionDescTitle.getTop());
        this.fragment.updateSubmitButton();
    }
}
