package com.ss.union.game.sdk.feedback.fragment;

import com.ss.union.game.sdk.feedback.api.FeedbackApi;
import com.ss.union.game.sdk.feedback.view.AddPhotoCard;

import java.io.File;
import java.util.List;

class PictureSelectCallback implements AddPhotoCard.CompressResultListener {
    final LGFeedbackLeaveMessageFragment fragment;

    PictureSelectCallback(LGFeedbackLeaveMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<File> data) {
        // This array is not used. The upload receives the original list.
        File[] pictures = data.toArray(new File[0]);
        // 图片完成压缩后，上传图片获取 url
        FeedbackApi.uploadImages(data, new LeaveMessageTypesCallback(this));
    }

    @Override
    public void onFail(List<Throwable> t) {
        // 图片压缩失败，提示失败并重置图片
        fragment.hideLoading();
        fragment.showSubmitFailure();
        fragment.photoCard.reset();
    }
}
