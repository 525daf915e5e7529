/*
 * Click handler for the album button of PicturePickerFragment: it tells the fragment's listener,
 * when one is set, that the album was chosen, then closes the dialog.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import android.view.View;

/**
 * Describe: 相册点击监听
 */
class AlbumClickListener implements View.OnClickListener {

    final PicturePickerFragment fragment;

    AlbumClickListener(PicturePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.pickerListener != null) {
            fragment.pickerListener.onPickAlbum();
        }

        // The close runs even without a listener, so a tap always dismisses the dialog.
        fragment.close();
    }
}
