/*
 * Calls onStart on every listener the loader holds at the moment the task runs.
 */
package com.ss.union.game.sdk.feedback.picture.select;

/**
 * Tells the listeners that compression has started.
 */
class CompressStartTask implements Runnable {
    final PictureLoader picker;

    CompressStartTask(PictureLoader picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        for (PictureCallback listener : picker.listeners) {
            listener.onStart();
        }
    }
}
