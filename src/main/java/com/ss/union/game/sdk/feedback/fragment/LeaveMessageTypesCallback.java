package com.ss.union.game.sdk.feedback.fragment;

import com.ss.union.game.sdk.feedback.api.FeedbackCallback;
import com.ss.union.game.sdk.feedback.module.FeedbackAttachment;

import java.util.List;

class LeaveMessageTypesCallback implements FeedbackCallback<List<FeedbackAttachment>> {
    final PictureSelectCallback outer;

    LeaveMessageTypesCallback(PictureSelectCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(int code, String msg) {
        // An upload failure is passed on as a failure report with the server's error code.
        outer.fragment.onSubmitError(code);
    }

    @Override
    public void onSuccess(List<FeedbackAttachment> data) {
        // Keeps the order of the returned attachments, so the URL order follows the upload order.
        String[] urls = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            urls[i] = data.get(i).url;
        }
        // 使用图片的 url 列表提交反馈
        outer.fragment.submitWithImages(urls);
    }
}
