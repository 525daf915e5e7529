package com.ss.union.game.sdk.feedback.fragment;

/**
 * Calls update with null, for posting to a view or handler.
 */
class UpdateRunnable implements Runnable {
    final LGUserFeedbackFragment fragment;

    UpdateRunnable(LGUserFeedbackFragment f) {
        this.fragment = f;
    }

    @Override
    public void run() {
        this.fragment.update(null);
    }
}
