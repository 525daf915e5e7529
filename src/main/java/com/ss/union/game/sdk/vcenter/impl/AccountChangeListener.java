/*
 * Default account-change listener: when notified, it restarts the normal login flow on the current
 * top activity.
 */
package com.ss.union.game.sdk.vcenter.impl;

import android.app.Activity;

import com.ss.union.game.sdk.LGAccountManager;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.vcenter.account.callback.IGameCenterAccountChangeListener;

class AccountChangeListener implements IGameCenterAccountChangeListener {
    final AccountChangeDispatcher owner;

    AccountChangeListener(AccountChangeDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onAccountChange() {
        Activity top = ActivityCallbacks.getTopActivity();
        // loginNormal is given an Activity, so when no activity is on top the change is skipped
        // with no retry.
        if (top != null) {
            LGAccountManager.getAccountService().loginNormal(top);
        }
    }
}
