package com.ss.union.game.sdk.feedback.view;

import com.ss.union.game.sdk.feedback.picture.select.PickerResultListener;

/**
 * Fills one tile of the card with a photo from the camera or the album.
 */
class ImagePickListener implements PickerResultListener {
    final AddPhotoCard card;
    final AddPhotoCard.ImageInfo info;

    ImagePickListener(AddPhotoCard card, AddPhotoCard.ImageInfo info) {
        this.card = card;
        this.info = info;
    }

    @Override
    public void onTakePhoto() {
        // Both picks ask the card for the loader of this tile's info, so the photo lands in this
        // tile.
        card.getCommonLoader(info).takePhoto();
    }

    @Override
    public void onPickAlbum() {
        card.getCommonLoader(info).pickImage();
    }
}
