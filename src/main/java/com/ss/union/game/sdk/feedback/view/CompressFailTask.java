package com.ss.union.game.sdk.feedback.view;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the compression errors to the card's compress listeners (over a copy of the list, since a
 * waiting listener removes itself).
 */
class CompressFailTask implements Runnable {
    final AddPhotoCard card;
    final List<Throwable> errors;

    CompressFailTask(AddPhotoCard card, List<Throwable> errors) {
        this.card = card;
        this.errors = errors;
    }

    @Override
    public void run() {
        // All errors go in one call, not one call per photo.
        for (AddPhotoCard.CompressResultListener listener : new ArrayList<>(card.compressResultListeners)) {
            listener.onFail(errors);
        }
    }
}
