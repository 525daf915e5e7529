/*
 * Receives the result of a feedback-detail request for the detail fragment. On success it shows
 * and then renders the returned detail. On failure it logs the code and message, changes the tools
 * layout's visibility and shows the message as a toast. Both paths end by hiding the loading
 * indicator.
 */
package com.ss.union.game.sdk.feedback.fragment;

import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.feedback.api.FeedbackCallback;
import com.ss.union.game.sdk.feedback.module.FeedbackDetail;

class DetailSubmitCallback implements FeedbackCallback<FeedbackDetail> {
    final LGUserFeedbackDetailFragment fragment;
    final boolean refresh;

    DetailSubmitCallback(LGUserFeedbackDetailFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(FeedbackDetail detail) {
        // The refresh flag given at construction is passed through unchanged.
        fragment.showDetail(refresh, detail);
        fragment.renderDetail(detail);
        fragment.hideLoading();
    }

    @Override
    public void onFailure(int code, String message) {
        Logger.log("Feedback", "code = " + code + "---message = " + message);
        fragment.toolsLayout.setVisibility(8);
        ToastManager.getInstance().show(message);
        fragment.hideLoading();
    }
}
