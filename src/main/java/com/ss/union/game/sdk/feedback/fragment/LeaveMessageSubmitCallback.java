/*
 * Reports the result of a leave-message submission back to its fragment. A true result shows a
 * success toast, sends a tracking event, runs the fragment's optional result callback and then
 * navigates back. A failure is passed to the fragment's onSubmitError with its code.
 */
package com.ss.union.game.sdk.feedback.fragment;

import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.feedback.analytics.FeedbackTracker;
import com.ss.union.game.sdk.feedback.api.FeedbackCallback;

import java.util.HashMap;
import java.util.Map;

class LeaveMessageSubmitCallback implements FeedbackCallback<Boolean> {
    final LGFeedbackLeaveMessageFragment fragment;

    LeaveMessageSubmitCallback(LGFeedbackLeaveMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Boolean success) {
        // Loading is hidden first, whatever the result; a false result does nothing more.
        fragment.hideLoading();
        if (success) {
            ToastManager.getInstance().show(ResourceUtils.getString("lg_feedback_leave_message_success"));
            Map<String, String> trackData = new HashMap<>();
            trackData.put("feedback_click", "submit_message_click");
            trackData.put("feedback_result", "message_success");
            FeedbackTracker.track(trackData);
            // The result callback is optional; when it is null that step is skipped and back still
            // runs.
            if (fragment.resultCallback != null) {
                fragment.resultCallback.run();
            }
            fragment.back();
        }
    }

    @Override
    public void onFailure(int code, String message) {
        fragment.onSubmitError(code);
    }
}
