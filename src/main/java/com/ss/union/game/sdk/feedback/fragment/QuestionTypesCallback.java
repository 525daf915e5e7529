package com.ss.union.game.sdk.feedback.fragment;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.feedback.api.FeedbackCallback;
import com.ss.union.game.sdk.feedback.module.QuestionTypeList;

class QuestionTypesCallback implements FeedbackCallback<QuestionTypeList> {
    final LGUserFeedbackFragment fragment;

    QuestionTypesCallback(LGUserFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String msg) {
        Logger.d("LGUserFeedbackFragment", "GetQuestionTypes error: code= " + code + " msg= " + msg);
        // On failure the default types are shown, so the form stays usable without the server
        // list.
        fragment.stopLoadingAnimation();
        fragment.hideLoading();
        fragment.setQuestionTypes(null);
    }

    @Override
    public void onSuccess(QuestionTypeList data) {
        Logger.d("LGUserFeedbackFragment", "GetQuestionTypes success: " + data.toString());
        fragment.stopLoadingAnimation();
        fragment.hideLoading();
        // 设置问题分类列表
        fragment.setQuestionTypes(data.getTypes());
    }
}
