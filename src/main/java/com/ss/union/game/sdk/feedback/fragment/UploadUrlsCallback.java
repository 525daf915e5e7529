/*
 * Last step before sending picture feedback: it receives the uploaded attachments, collects their
 * URLs in list order and submits the feedback with the joined string. If the upload fails, it
 * hides loading, shows the picture failure and tracks the code.
 */
package com.ss.union.game.sdk.feedback.fragment;

import com.ss.union.game.sdk.feedback.api.FeedbackCallback;
import com.ss.union.game.sdk.feedback.module.FeedbackAttachment;

import java.util.List;

class UploadUrlsCallback implements FeedbackCallback<List<FeedbackAttachment>> {
    final LGUserFeedbackFragment fragment;
    final String content;
    final String contact;
    final String type;

    UploadUrlsCallback(LGUserFeedbackFragment fragment, String type, String content, String contact) {
        this.fragment = fragment;
        this.type = type;
        this.content = content;
        this.contact = contact;
    }

    @Override
    public void onFailure(int code, String message) {
        fragment.hideLoading();
        fragment.showPictureSubmitFailure();
        fragment.trackSubmitFailure(code);
    }

    @Override
    public void onSuccess(List<FeedbackAttachment> attachments) {
        // A null or empty list is shown as a picture failure, and no feedback is sent.
        if (attachments == null || attachments.isEmpty()) {
            fragment.hideLoading();
            fragment.showPictureSubmitFailure();
            return;
        }
        String[] urls = new String[attachments.size()];
        for (int i = 0; i < attachments.size(); i++) {
            urls[i] = attachments.get(i).url;
        }
        // For example, two attachments give a two-element array with the first attachment's URL at
        // index 0, which joinStrings turns into one string.
        String imageUrls = fragment.joinStrings(urls);
        fragment.submitFeedback(type, content, contact, imageUrls);
    }
}
