package com.ss.union.game.sdk.feedback.picture.select;

import java.io.File;

/**
 * Hands the saved original (copied or captured) to the listeners.
 */
class FileSelectedTask implements Runnable {
    final PictureLoader picker;
    final File file;

    FileSelectedTask(PictureLoader picker, File file) {
        this.picker = picker;
        this.file = file;
    }

    @Override
    public void run() {
        for (PictureCallback listener : picker.listeners) {
            // Comes before the photo is shown or compressed; ImageLoadCallback reads it as
            // onOriginalLoaded.
            listener.onFileSaved(file);
        }
    }
}
