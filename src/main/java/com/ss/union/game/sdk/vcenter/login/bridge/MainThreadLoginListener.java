/*
 * Wraps a LoginListener so that each of its four events (success, result, failure and status
 * change) is packed with its arguments into its own Runnable and passed to DelayedTaskRunner.post
 * instead of reaching the delegate directly. Each runnable receives this wrapper along with the
 * arguments. A null delegate turns every event into a no-op.
 */
package com.ss.union.game.sdk.vcenter.login.bridge;

import com.ss.union.game.sdk.base.utils.DelayedTaskRunner;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.vcenter.VCenterResult;
import com.ss.union.game.sdk.vcenter.login.listener.LoginListener;

class MainThreadLoginListener extends LoginListener {
    final LoginBridge owner;
    final LoginListener delegate;

    MainThreadLoginListener(LoginBridge owner, LoginListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(int loginType, User user) {
        if (delegate != null) {
            DelayedTaskRunner.post(new MainThreadSuccessRunnable(this, loginType, user));
        }
    }

    @Override
    public void onResult(VCenterResult error) {
        if (delegate != null) {
            DelayedTaskRunner.post(new MainThreadResultRunnable(this, error));
        }
    }

    @Override
    public void onFail(int errorCode, int internalErrorCode, String errorMessage, String originalJson) {
        if (delegate != null) {
            // All four failure values are passed on unchanged, including originalJson.
            DelayedTaskRunner.post(new MainThreadFailRunnable(this, errorCode, internalErrorCode, errorMessage, originalJson));
        }
    }

    @Override
    public void onStatusChanged(VCenterResult error) {
        if (delegate != null) {
            DelayedTaskRunner.post(new MainThreadStatusRunnable(this, error));
        }
    }
}
