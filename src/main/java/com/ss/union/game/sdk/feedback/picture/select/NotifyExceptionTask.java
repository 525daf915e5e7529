package com.ss.union.game.sdk.feedback.picture.select;

/**
 * Tells the listeners that the photo could not be shown.
 */
class NotifyExceptionTask implements Runnable {
    final PictureLoader picker;
    final Throwable error;

    NotifyExceptionTask(PictureLoader picker, Throwable error) {
        this.picker = picker;
        this.error = error;
    }

    @Override
    public void run() {
        for (PictureCallback listener : picker.listeners) {
            // Reported as onWarning, not onFailure, since a photo was obtained.
            listener.onWarning(error);
        }
    }
}
