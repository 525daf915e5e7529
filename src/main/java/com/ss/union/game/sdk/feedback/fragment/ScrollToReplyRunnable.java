package com.ss.union.game.sdk.feedback.fragment;

import com.ss.union.game.sdk.feedback.adapter.FeedbackDetailAdapter;

/**
 * Once the new reply has been on screen for a while, the thread's messages count as read.
 */
class ScrollToReplyRunnable implements Runnable {
    final LGUserFeedbackDetailFragment fragment;
    final FeedbackDetailAdapter adapter;

    ScrollToReplyRunnable(LGUserFeedbackDetailFragment fragment, FeedbackDetailAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Marks every message of the thread read, not only the new reply.
        adapter.markAllRead();
    }
}
