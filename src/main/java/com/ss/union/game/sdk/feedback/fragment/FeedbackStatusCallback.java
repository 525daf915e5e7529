package com.ss.union.game.sdk.feedback.fragment;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.feedback.api.FeedbackCallback;
import com.ss.union.game.sdk.feedback.module.LGFeedbackStatus;

class FeedbackStatusCallback implements FeedbackCallback<LGFeedbackStatus> {
    final LGUserFeedbackFragment fragment;

    FeedbackStatusCallback(LGUserFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String msg) {
        Logger.d("LGUserFeedbackFragment", "getFeedbackStatusFail: " + code + ",msg=" + msg);
        fragment.hideRedDot();
    }

    @Override
    public void onSuccess(LGFeedbackStatus data) {
        Logger.d("LGUserFeedbackFragment", "getFeedbackStatusSuccess: " + data);
        // 获取 Feedback 状态，判断是否显示红点
        if (data != null && data.unreadReplyCount > 0) {
            fragment.showRedDot();
        } else {
            fragment.hideRedDot();
        }
    }
}
