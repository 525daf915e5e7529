/*
 * Keyboard-helper callback for the feedback form. It remembers the scroll position before jumping
 * to the bottom and later returns to that position.
 */
package com.ss.union.game.sdk.feedback.fragment;

import com.ss.union.game.sdk.shared.utils.KeyboardHelper;

class ScrollStateCallback implements KeyboardHelper.ScrollCallback {
    final LGUserFeedbackFragment fragment;
    /**
     * Starts at 0, so a restore before any save scrolls to the top.
     */
    private int scrollY;

    ScrollStateCallback(LGUserFeedbackFragment fragment) {
        this.fragment = fragment;
        this.scrollY = 0;
    }

    @Override
    public void saveScrollAndScrollDown(int offset) {
        scrollY = fragment.scrollView.getScrollY();
        // 130 is View.FOCUS_DOWN
        fragment.scrollView.fullScroll(130);
    }

    @Override
    public void restoreScroll(int offset) {
        fragment.scrollView.setScrollY(scrollY);
    }
}
