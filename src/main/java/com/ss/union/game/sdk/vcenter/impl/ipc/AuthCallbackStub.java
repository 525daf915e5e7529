/*
 * Binder stub for the bind-capable authorization callback. Login and bind receipts are parsed and
 * sent through the handler's requestAuth as auth type 1 or 2. The remote listener is wrapped in an
 * AuthStubResultCallback to carry the reply. Failures reported by the remote side go straight to
 * the handler's onFail as auth type 2, whichever operation failed.
 */
package com.ss.union.game.sdk.vcenter.impl.ipc;

import android.os.RemoteException;

import com.ss.union.game.sdk.internal.log.LogUtil;
import com.ss.union.game.sdk.vcenter.IGameBindAuthCallback;
import com.ss.union.game.sdk.vcenter.IGameCenterResultListener;
import com.ss.union.game.sdk.vcenter.impl.auth.AuthLoginRequest;
import com.ss.union.game.sdk.vcenter.model.CommandReceipt;

public final class AuthCallbackStub extends IGameBindAuthCallback.Stub {
    private AuthLoginRequest handler;

    public AuthCallbackStub(AuthLoginRequest handler) {
        this.handler = handler;
    }

    @Override
    public void onAuthorizationLogin(String commandReceipt, IGameCenterResultListener listener) throws RemoteException {
        handleAuthorization(false, commandReceipt, listener);
    }

    @Override
    public void onAuthorizationBind(String commandReceipt, IGameCenterResultListener listener) throws RemoteException {
        handleAuthorization(true, commandReceipt, listener);
    }

    @Override
    public void onAuthorizationFail(int code, String message, String ext) throws RemoteException {
        LogUtil.Printer.log("通知sdk，onAuthorizationFail: code" + code + "," + "message:" + message + "," + "ext:" + ext);
        handler.onFail(2, code, message, ext);
    }

    private void handleAuthorization(final boolean gameBindTask, String commandReceipt, final IGameCenterResultListener listener) {
        LogUtil.Printer.log("通知sdk: 登录或者绑定，result" + commandReceipt + ",toBind = " + gameBindTask);
        CommandReceipt commandReceiptBundle = CommandReceipt.parse(commandReceipt);
        // The boolean picks the auth type and with it the endpoint. true gives 2, which uses the
        // bind URL and adds game credentials; false gives 1, which uses the login URL.
        handler.requestAuth(commandReceiptBundle, gameBindTask ? 2 : 1, new AuthStubResultCallback(this, listener));
    }
}
