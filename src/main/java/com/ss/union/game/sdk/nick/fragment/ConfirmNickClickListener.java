/*
 * Click handler that sends a tap on the confirm button to submitNickName, which validates the
 * input and starts the update request.
 */
package com.ss.union.game.sdk.nick.fragment;

import android.view.View;

class ConfirmNickClickListener implements View.OnClickListener {
    final UpdateNickNameFragment fragment;

    ConfirmNickClickListener(UpdateNickNameFragment nickNameFragment) {
        this.fragment = nickNameFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.submitNickName();
    }
}
