package com.ss.union.game.sdk.feedback.view;

/**
 * Drops the picked photos: the card goes back to one "add" tile.
 */
class ResetTask implements Runnable {
    final AddPhotoCard card;

    ResetTask(AddPhotoCard card) {
        this.card = card;
    }

    @Override
    public void run() {
        // Running the task again only clears again; the task keeps no state of its own.
        card.clearPhotos();
    }
}
