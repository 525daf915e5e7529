/*
 * Click handler that routes a tap on the close button to the fragment's back(), which also runs
 * its back callback.
 */
package com.ss.union.game.sdk.nick.fragment;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final UpdateNickNameFragment fragment;

    CloseClickListener(UpdateNickNameFragment nickNameFragment) {
        this.fragment = nickNameFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.back();
    }
}
