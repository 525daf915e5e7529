/*
 * Handles the outcome of submitting user feedback. Both paths log, stop the loading animation and
 * hide loading. A failure then shows a failed result and tracks the error code. A success marks
 * the form as submitted, tracks it and replaces the fragment with the success screen.
 */
package com.ss.union.game.sdk.feedback.fragment;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.feedback.api.FeedbackCallback;

class FeedbackSubmitCallback implements FeedbackCallback {
    final LGUserFeedbackFragment fragment;

    FeedbackSubmitCallback(LGUserFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String message) {
        Logger.log("LGUserFeedbackFragment", "submitUserFeedbackFail: " + code + ",msg=" + message);
        fragment.stopLoadingAnimation();
        fragment.hideLoading();
        fragment.showSubmitResult(false);
        fragment.trackSubmitFailure(code);
    }

    @Override
    public void onSuccess(Object value) {
        Logger.log("LGUserFeedbackFragment", "submitUserFeedbackSuccess ");
        fragment.stopLoadingAnimation();
        fragment.hideLoading();
        // Set before the success screen replaces this fragment.
        fragment.submitted = true;
        fragment.trackSubmitSuccess();
        // The fragment's red-dot state is handed on to the success screen.
        fragment.replace(LGFeedbackSubmitSuccessFragment.newInstance(fragment.hasRedDot));
    }
}
