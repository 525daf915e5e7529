/*
 * Runnable that calls the detail fragment's loadDetail with true when run, while the toggle click
 * listener passes false.
 */
package com.ss.union.game.sdk.feedback.fragment;

class DetailLoadRunnable implements Runnable {
    final LGUserFeedbackDetailFragment fragment;

    DetailLoadRunnable(LGUserFeedbackDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadDetail(true);
    }
}
