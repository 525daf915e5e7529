/*
 * Wraps a LoginCallback and posts success and failure to DelayedTaskRunner instead of calling the
 * delegate inline. Success goes through LoginSuccessRunnable, which reads this object's delegate
 * when it runs. Events are dropped when delegate is null.
 */
package com.ss.union.game.sdk.vcenter.login.bridge;

import com.ss.union.game.sdk.base.utils.DelayedTaskRunner;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.vcenter.login.listener.LoginCallback;

class ThreadPostingLoginListener extends LoginCallback {
    final LoginBridge owner;
    final LoginCallback delegate;

    ThreadPostingLoginListener(LoginBridge loader, LoginCallback delegate) {
        this.owner = loader;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(int loginType, User user) {
        if (delegate != null) {
            DelayedTaskRunner.post(new LoginSuccessRunnable(this, loginType, user));
        }
    }

    @Override
    public void onFail(int loginType, int subType, String str, String ext) {
        if (delegate != null) {
            // The failure arguments are captured when onFail is called and handed to the delegate
            // later.
            DelayedTaskRunner.post(new LoginFailRunnable(this, loginType, subType, str, ext));
        }
    }
}
