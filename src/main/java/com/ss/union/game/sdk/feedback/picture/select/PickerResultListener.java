package com.ss.union.game.sdk.feedback.picture.select;

/**
 * The user's choice in the picture picker.
 */
public interface PickerResultListener {
    /**
     * Taking a new photo with the camera, as against picking one from the album.
     */
    void onTakePhoto();

    void onPickAlbum();
}
