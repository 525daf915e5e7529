package com.ss.union.game.sdk.feedback.fragment;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.feedback.api.FeedbackCallback;

/**
 * The vote is already shown when it is sent, so its answer is only logged.
 */
class ThumbVoteCallback implements FeedbackCallback<Boolean> {
    final LGUserFeedbackDetailFragment fragment;

    ThumbVoteCallback(LGUserFeedbackDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Boolean data) {
        Logger.log("Feedback", "report helpful success");
    }

    @Override
    public void onFailure(int code, String message) {
        // A failure is only logged; the vote already shown stays as it is.
        Logger.log("Feedback", "report helpful fail: code = " + code + " message = " + message);
    }
}
