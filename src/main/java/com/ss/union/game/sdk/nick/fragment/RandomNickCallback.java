/*
 * Receives the random-nickname request started by randomizeNickName. Success hides the loading
 * indicator and writes the name into the input, which runs the input watcher; failure hides
 * loading, logs and toasts the message, and leaves the input unchanged.
 */
package com.ss.union.game.sdk.nick.fragment;

import android.os.Looper;

import com.ss.union.game.sdk.c.d.callback.ResultCallback;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.common.util.log.Logger;

class RandomNickCallback implements ResultCallback {
    final UpdateNickNameFragment fragment;

    RandomNickCallback(UpdateNickNameFragment nickNameFragment) {
        this.fragment = nickNameFragment;
    }

    @Override
    public void onSuccess(Object data) {
        this.onNickSuccess((String) data);
    }

    public void onNickSuccess(String nickName) {

        // Logs whether the result arrived on the main thread, since the callback goes on to touch
        // views.
        Logger.log("onSuccess is MainThread = " + (Looper.myLooper() == Looper.getMainLooper()));

        this.fragment.hideLoading();

        this.fragment.setNickName(nickName);
    }

    @Override
    public void onError(int code, String message) {

        this.fragment.hideLoading();

        Logger.log("code : " + code + "--message = " + message);

        ToastManager.getInstance().show(message);
    }
}
