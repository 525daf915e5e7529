/*
 * Click handler that forwards a tap on the random button to randomizeNickName, which requests a
 * generated nickname.
 */
package com.ss.union.game.sdk.nick.fragment;

import android.view.View;

class RandomNickClickListener implements View.OnClickListener {
    final UpdateNickNameFragment fragment;

    RandomNickClickListener(UpdateNickNameFragment nickNameFragment) {
        this.fragment = nickNameFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.randomizeNickName();
    }
}
