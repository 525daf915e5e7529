/*
 * Click handler for the cancel button: it only closes PicturePickerFragment and notifies no
 * listener.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import android.view.View;

/**
 * Describe: 点击取消
 */
class CancelClickListener implements View.OnClickListener {

    final PicturePickerFragment fragment;

    CancelClickListener(PicturePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.close();
    }
}
