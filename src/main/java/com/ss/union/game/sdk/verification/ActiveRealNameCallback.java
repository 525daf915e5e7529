/*
 * Wraps another real-name dialog handler, and is created only for the choice dialog built for code
 * 108. It adds tracking events and cancellation reporting, passes window display through to the
 * wrapped handler, and handles the negative button itself.
 */
package com.ss.union.game.sdk.verification;

import android.text.TextUtils;

import com.ss.union.game.sdk.account.fragment.oneKey.OneKeyBindFragment;
import com.ss.union.game.sdk.account.fragment.oneKey.OneKeySwitchFragment;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.realName.RealNameManagerImpl;
import com.ss.union.game.sdk.core.realName.tracking.RealNameTracker;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.internal.shared.dialog.callback.BaseRealNameHandler;

class ActiveRealNameCallback extends BaseRealNameHandler {
    final BaseRealNameHandler delegate;

    ActiveRealNameCallback(BaseRealNameHandler baseRealNameHandler) {
        this.delegate = baseRealNameHandler;
    }

    @Override
    public boolean onCloseClick(BaseFragment baseFragment) {
        // -1004: the user cancelled real-name verification
        RealNameManagerImpl.getInstance().notifyFail(-1004, "取消实名认证");
        // The failure reaches the real-name manager before the base handler's close behaviour
        // runs.
        return super.onCloseClick(baseFragment);
    }

    @Override
    public boolean onShowWindow(BaseFragment baseFragment) {
        RealNameTracker.reportWindowShow("realname_window_zhudong");
        return this.delegate.onShowWindow(baseFragment);
    }

    @Override
    public boolean onNegativeClick(BaseFragment baseFragment) {
        RealNameTracker.reportWindowShow("realname_login_zhudong");
        // With no user id there is no account to bind, so the switch flow opens; with one, the
        // bind flow opens. True is returned without consulting the delegate.
        if (TextUtils.isEmpty(AccountManager.getUserId())) {
            OneKeySwitchFragment.startOneKeySwitch(baseFragment, false);
        } else {
            OneKeyBindFragment.startOneKeyBind(baseFragment, false);
        }
        return true;
    }
}
