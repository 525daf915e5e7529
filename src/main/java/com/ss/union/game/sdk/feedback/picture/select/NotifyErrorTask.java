package com.ss.union.game.sdk.feedback.picture.select;

/**
 * Tells the listeners that no photo was obtained (cancel, no camera, copy failure).
 */
class NotifyErrorTask implements Runnable {
    final PictureLoader picker;
    final String message;
    final Throwable error;

    NotifyErrorTask(PictureLoader picker, String message, Throwable error) {
        this.picker = picker;
        this.message = message;
        this.error = error;
    }

    @Override
    public void run() {
        for (PictureCallback listener : picker.listeners) {
            // The message tells which case occurred; error may be null, matching onFailure's
            // Nullable parameter.
            listener.onFailure(message, error);
        }
    }
}
