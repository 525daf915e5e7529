package com.ss.union.game.sdk.feedback.view;

import java.io.File;
import java.util.List;

/**
 * Waits for the photos still compressing: passes on the first result, then leaves the card.
 */
class WaitCompressListener implements AddPhotoCard.CompressResultListener {
    final AddPhotoCard card;
    final AddPhotoCard.CompressResultListener listener;

    WaitCompressListener(AddPhotoCard card, AddPhotoCard.CompressResultListener listener) {
        this.card = card;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<File> files) {
        // Removed before the result is passed on, so no later compress result reaches this wrapper
        // or its listener.
        card.compressResultListeners.remove(this);
        listener.onSuccess(files);
    }

    @Override
    public void onFail(List<Throwable> e) {
        // The same removal on failure, so either outcome ends the wait.
        card.compressResultListeners.remove(this);
        listener.onFail(e);
    }
}
