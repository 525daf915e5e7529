/*
 * Receives the result of the nickname update request started by submitNickName. Both paths hide
 * the loading indicator and report to the fragment's updateListener when one is set. Success also
 * shows a toast and calls back() on the fragment; failure toasts the server message and leaves the
 * input as it is for another try.
 */
package com.ss.union.game.sdk.nick.fragment;

import com.ss.union.game.sdk.c.d.callback.ResultCallback;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.common.util.log.Logger;

class NickUpdateCallback implements ResultCallback {
    final UpdateNickNameFragment fragment;

    NickUpdateCallback(UpdateNickNameFragment updateNickNameFragment) {
        this.fragment = updateNickNameFragment;
    }

    @Override
    public void onSuccess(Object data) {
        // Expects the request to deliver the new nickname as a String.
        this.onUpdateSuccess((String) data);
    }

    public void onUpdateSuccess(String nickName) {
        this.fragment.hideLoading();

        ToastManager.getInstance().show(ResourceUtils.getString("lg_update_success"));

        this.fragment.back();

        if (fragment.updateListener != null) {
            fragment.updateListener.onSuccess(nickName);
        }
    }

    @Override
    public void onError(int code, String message) {
        this.fragment.hideLoading();

        Logger.log("code : " + code + "--message = " + message);

        ToastManager.getInstance().show(message);

        if (fragment.updateListener != null) {
            fragment.updateListener.onFail(code, message);
        }
    }
}
