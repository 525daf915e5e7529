package com.ss.union.game.sdk.feedback.view;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands the compressed photos to the card's compress listeners (over a copy of the list, since a
 * waiting listener removes itself).
 */
class CompressSuccessTask implements Runnable {
    final AddPhotoCard card;
    final List<File> files;

    CompressSuccessTask(AddPhotoCard card, List<File> files) {
        this.card = card;
        this.files = files;
    }

    @Override
    public void run() {
        // All files go in one call; each listener gets the same list object.
        for (AddPhotoCard.CompressResultListener listener : new ArrayList<>(card.compressResultListeners)) {
            listener.onSuccess(files);
        }
    }
}
