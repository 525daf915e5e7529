/*
 * Binder stub for the plain authorization callback. A success receipt is parsed and exchanged
 * through the handler's requestAuth as auth type 3, and the remote listener is wrapped in an
 * AuthSuccessStubResultCallback to carry the reply. A remote failure is passed to the handler's
 * onFail with the same type 3.
 */
package com.ss.union.game.sdk.vcenter.impl.ipc;

import android.os.RemoteException;

import com.ss.union.game.sdk.internal.log.LogUtil;
import com.ss.union.game.sdk.vcenter.IGameAuthCallback;
import com.ss.union.game.sdk.vcenter.IGameCenterResultListener;
import com.ss.union.game.sdk.vcenter.impl.auth.AuthLoginRequest;
import com.ss.union.game.sdk.vcenter.model.CommandReceipt;

public final class AuthSuccessStub extends IGameAuthCallback.Stub {
    private AuthLoginRequest handler;

    public AuthSuccessStub(AuthLoginRequest handler) {
        this.handler = handler;
    }

    @Override
    public void onAuthorizationSuccess(String commandReceipt, final IGameCenterResultListener listener) throws RemoteException {
        LogUtil.Printer.log("通知sdk，onAuthorizationSuccess: result" + commandReceipt);
        CommandReceipt commandReceiptBundle = CommandReceipt.parse(commandReceipt);
        // Type 3 is not 2, so pathFor picks the login endpoint and no game credentials are added.
        handler.requestAuth(commandReceiptBundle, 3, new AuthSuccessStubResultCallback(this, listener));
    }

    @Override
    public void onAuthorizationFail(int code, String message, String ext) throws RemoteException {
        LogUtil.Printer.log("通知sdk，onAuthorizationFail: code" + code + "," + "message:" + message + "," + "ext:" + ext);
        handler.onFail(3, code, message, ext);
    }
}
