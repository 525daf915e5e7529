package com.ss.union.game.sdk.feedback.fragment;

/**
 * The question types' fallback: with no answer yet, the default types are shown.
 */
class UpdateRunnable implements Runnable {
    final LGUserFeedbackFragment fragment;

    UpdateRunnable(LGUserFeedbackFragment f) {
        this.fragment = f;
    }

    @Override
    public void run() {
        this.fragment.setQuestionTypes(null);
    }
}
