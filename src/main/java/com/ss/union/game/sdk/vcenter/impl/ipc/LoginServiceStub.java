/*
 * Binder stub for the login flow driven by the game center. An authorization success is exchanged
 * as auth type 1 through the handler. A bind request instead goes through a separate
 * SilentAuthRequest as type 2, with its reply carried by BindStubResultCallback. Guest login and
 * continue-auto-login are forwarded only when the handler also implements ILoginFlowCallback.
 * onForceExit terminates the app's processes.
 */
package com.ss.union.game.sdk.vcenter.impl.ipc;

import android.app.ActivityManager;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.internal.log.LogUtil;
import com.ss.union.game.sdk.vcenter.IGameCenterResultListener;
import com.ss.union.game.sdk.vcenter.IGameLoginCallback;
import com.ss.union.game.sdk.vcenter.account.callback.ILoginFlowCallback;
import com.ss.union.game.sdk.vcenter.impl.auth.AuthLoginRequest;
import com.ss.union.game.sdk.vcenter.model.CommandReceipt;

import java.util.List;

public final class LoginServiceStub extends IGameLoginCallback.Stub {
    AuthLoginRequest handler;

    public LoginServiceStub(AuthLoginRequest handler) {
        this.handler = handler;
    }

    @Override
    public void onGuestNormalLogin(final IGameCenterResultListener listener) throws RemoteException {
        LogUtil.Printer.log("通知sdk，onGuestNormalLogin");
        // A handler that is not an ILoginFlowCallback leaves this call unanswered, and the remote
        // listener is never used.
        if (handler instanceof ILoginFlowCallback) {
            ((ILoginFlowCallback) handler).onGuestNormalLogin(listener);
        }
    }

    @Override
    public void onAuthorizationSuccess(String commandReceipt, final IGameCenterResultListener listener) throws RemoteException {
        LogUtil.Printer.log("通知sdk，onAuthorizationSuccess: result" + commandReceipt);
        CommandReceipt commandReceiptBundle = CommandReceipt.parse(commandReceipt);
        handler.requestAuth(commandReceiptBundle, 1, new LoginStubResultCallback(this, listener));
    }

    @Override
    public void onAuthorizationFail(int code, String message, String ext) throws RemoteException {
        LogUtil.Printer.log("通知sdk，onAuthorizationFail: code" + code + "," + "message: " + message + ",ext:" + ext);
        handler.onFail(1, code, message, ext);
    }

    @Override
    public void onAuthorizationBind(String commandReceipt, final IGameCenterResultListener listener) throws RemoteException {
        LogUtil.Printer.log("通知sdk，做授权绑定，绑定结果需要ipc回给摸摸鱼: " + commandReceipt);
        CommandReceipt commandReceiptBundle = CommandReceipt.parse(commandReceipt);
        // A fresh SilentAuthRequest makes the bind request instead of the handler; its own result
        // methods are empty, so BindStubResultCallback is what carries the outcome.
        new SilentAuthRequest().requestAuth(commandReceiptBundle, 2, new BindStubResultCallback(this, listener));
    }

    @Override
    public void onContinueAutoLogin(IGameCenterResultListener listener) throws RemoteException {
        LogUtil.Printer.log("通知sdk，onContinueAutoLogin");
        if (handler instanceof ILoginFlowCallback) {
            ((ILoginFlowCallback) handler).onContinueAutoLogin(listener);
        }
    }

    @Override
    public void onForceExit() throws RemoteException {
        LogUtil.Printer.log("通知sdk,账号和摸摸鱼的账号不一致，用户强制退出游戏");
        killOtherProcesses(SdkContextHolder.getApplicationContext());
    }

    /**
     * Kills the app's other processes, matched by a name starting with the package name. The
     * finally block always kills the current process afterwards, even if the lookup throws.
     */
    private void killOtherProcesses(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            int c = 0;
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                String processName = process.processName;
                if (!TextUtils.isEmpty(processName) && processName.startsWith(context.getPackageName())) {
                    // The count includes the current process; on the fifth match the method
                    // returns before killing it, so at most four matches are handled before
                    // finally runs.
                    if (++c >= 5) {
                        return;
                    }
                    // The current process is skipped here so that it is killed last, in finally,
                    // after the others.
                    if (process.pid != android.os.Process.myPid()) {
                        android.os.Process.killProcess(process.pid);
                    }
                }
            }
        } catch (Throwable ignored) {
        } finally {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Bind-only request whose IAuthResultCallback methods do nothing, leaving the per-request
     * callback as the only route for its result.
     */
    private static class SilentAuthRequest extends AuthLoginRequest {
        @Override
        public void onSuccess(int authType, User user) {
        }

        @Override
        public void onFail(int authFrom, int code, String error, String msg) {

        }
    }
}
