/*
 * Click handler on the dialog's root view that closes PicturePickerFragment, so a tap on the area
 * around the buttons dismisses it.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import android.view.View;

/**
 * Describe: 点击外围关闭
 */
class RootClickListener implements View.OnClickListener {

    final PicturePickerFragment fragment;

    RootClickListener(PicturePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.close();
    }
}
