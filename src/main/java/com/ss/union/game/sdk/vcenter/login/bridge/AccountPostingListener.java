/*
 * Wraps a LoginCallback so that each success or failure is not delivered inline. Instead it is
 * packed into a Runnable and passed to DelayedTaskRunner.post, so the delegate runs whenever that
 * runner executes the task. When delegate is null, both events are dropped.
 */
package com.ss.union.game.sdk.vcenter.login.bridge;

import com.ss.union.game.sdk.base.utils.DelayedTaskRunner;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.vcenter.login.listener.LoginCallback;

class AccountPostingListener extends LoginCallback {
    final LoginBridge owner;
    final LoginCallback delegate;

    AccountPostingListener(LoginBridge loader, LoginCallback delegate) {
        this.owner = loader;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(int loginType, User user) {
        if (delegate != null) {
            DelayedTaskRunner.post(new AccountSuccessRunnable(this, loginType, user));
        }
    }

    @Override
    public void onFail(int loginType, int subType, String str, String ext) {
        if (delegate != null) {
            DelayedTaskRunner.post(new AccountFailRunnable(this, loginType, subType, str, ext));
        }
    }
}
