package com.ss.union.game.sdk.feedback;

import android.app.Activity;

import com.ss.union.game.sdk.feedback.callback.LGUserFeedbackCallback;

/**
 * The feedback service a game reaches through LGAccountManager.getFeedbackService().
 */
public interface LGSDKFeedbackService {
    void openUserFeedback(Activity activity, LGUserFeedbackCallback callback);
}
