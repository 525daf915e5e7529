package com.ss.union.game.sdk.vcenter.impl.ipc;

import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.vcenter.IGameCenterResultListener;
import com.ss.union.game.sdk.vcenter.account.callback.IAuthResultCallback;

/**
 * Answers the game center once the receipt it handed the game has been exchanged at the game's
 * server: success, or the server's error code and message.
 */
abstract class StubResultCallback implements IAuthResultCallback {
    final IGameCenterResultListener listener;

    StubResultCallback(IGameCenterResultListener listener) {
        this.listener = listener;
    }

    /**
     * Success is always answered as code 0 and "success"; authFrom and the user are not passed on.
     */
    @Override
    public void onSuccess(int authFrom, User user) {
        if (listener != null) {
            listener.onResult(true, 0, "success");
        }
    }

    @Override
    public void onFail(int authFrom, int errorCode, String errorMessage, String msg) {
        if (listener != null) {
            listener.onResult(false, errorCode, errorMessage);
        }
    }
}
