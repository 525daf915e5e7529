/*
 * Click handler for the camera button: it calls onTakePhoto on the fragment's listener when one is
 * set, then always closes the dialog.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import android.view.View;

/**
 * Describe: 拍照点击监听
 */
class TakePhotoClickListener implements View.OnClickListener {
    final PicturePickerFragment fragment;

    TakePhotoClickListener(PicturePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.pickerListener != null) {
            fragment.pickerListener.onTakePhoto();
        }
        fragment.close();
    }
}
