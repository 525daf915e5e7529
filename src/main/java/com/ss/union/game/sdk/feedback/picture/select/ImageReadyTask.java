package com.ss.union.game.sdk.feedback.picture.select;

/**
 * Tells the listeners that the picked photo is shown.
 */
class ImageReadyTask implements Runnable {
    final PictureLoader picker;

    ImageReadyTask(PictureLoader picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        for (PictureCallback listener : picker.listeners) {
            // onFinish here means the photo is shown, not that it is compressed.
            listener.onFinish();
        }
    }
}
