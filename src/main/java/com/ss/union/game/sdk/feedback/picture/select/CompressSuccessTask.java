/*
 * Gives the same compressed file to each listener of the loader, in list order, when the task
 * runs.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import java.io.File;

/**
 * Hands the compressed file to the listeners.
 */
class CompressSuccessTask implements Runnable {
    final PictureLoader picker;
    final File file;

    CompressSuccessTask(PictureLoader picker, File file) {
        this.picker = picker;
        this.file = file;
    }

    @Override
    public void run() {
        for (PictureCallback listener : picker.listeners) {
            listener.onSuccess(file);
        }
    }
}
