/*
 * Continues a feedback submission once the chosen photos have been compressed, carrying the form's
 * type, content and contact along. If compression fails, it hides loading, shows the picture
 * failure and resets the photo card.
 */
package com.ss.union.game.sdk.feedback.fragment;

import com.ss.union.game.sdk.feedback.view.AddPhotoCard;

import java.io.File;
import java.util.List;

class UploadPhotoCallback implements AddPhotoCard.CompressResultListener {
    final LGUserFeedbackFragment fragment;
    final String content;
    final String type;
    final String contact;

    UploadPhotoCallback(LGUserFeedbackFragment fragment, String type, String content, String contact) {
        this.fragment = fragment;
        this.type = type;
        this.content = content;
        this.contact = contact;
    }

    @Override
    public void onFail(List<Throwable> errors) {
        fragment.hideLoading();
        fragment.showPictureSubmitFailure();
        fragment.addPhotoCard.reset();
    }

    @Override
    public void onSuccess(List<File> files) {
        // With no files the feedback is still sent, with an empty image string and no upload.
        if (files == null || files.isEmpty()) {
            fragment.submitFeedback(type, content, contact, "");
        } else {
            fragment.submitFeedbackWithPictures(type, content, contact, files);
        }
    }
}
