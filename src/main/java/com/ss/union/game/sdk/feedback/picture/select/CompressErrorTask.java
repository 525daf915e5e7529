/*
 * Reports one compression failure to each listener on the loader's list, in list order.
 */
package com.ss.union.game.sdk.feedback.picture.select;

/**
 * Tells the listeners that compression failed.
 */
class CompressErrorTask implements Runnable {
    final PictureLoader picker;
    final Throwable error;

    CompressErrorTask(PictureLoader picker, Throwable error) {
        this.picker = picker;
        this.error = error;
    }

    @Override
    public void run() {
        // The list is read when the task runs, not when it is created.
        for (PictureCallback listener : picker.listeners) {
            listener.onError(error);
        }
    }
}
