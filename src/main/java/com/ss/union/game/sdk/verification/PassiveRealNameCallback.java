/*
 * Wraps a real-name dialog handler for the choice dialog built for every code except 108, adding
 * tracking events while passing window display to the wrapped handler.
 */
package com.ss.union.game.sdk.verification;

import android.text.TextUtils;

import com.ss.union.game.sdk.account.fragment.oneKey.OneKeyBindFragment;
import com.ss.union.game.sdk.account.fragment.oneKey.OneKeySwitchFragment;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.realName.tracking.RealNameTracker;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.internal.shared.dialog.callback.BaseRealNameHandler;

class PassiveRealNameCallback extends BaseRealNameHandler {
    final BaseRealNameHandler delegate;

    PassiveRealNameCallback(BaseRealNameHandler baseRealNameHandler) {
        this.delegate = baseRealNameHandler;
    }

    @Override
    public boolean onShowWindow(BaseFragment baseFragment) {
        RealNameTracker.reportWindowShow("realname_window_beidong");
        return this.delegate.onShowWindow(baseFragment);
    }

    @Override
    public boolean onNegativeClick(BaseFragment baseFragment) {
        // No user id opens the switch flow, otherwise the bind flow; the event is sent after the
        // fragment starts and true returns without the delegate. Close clicks use the base
        // handler.
        if (TextUtils.isEmpty(AccountManager.getUserId())) {
            OneKeySwitchFragment.startOneKeySwitch(baseFragment, false);
        } else {
            OneKeyBindFragment.startOneKeyBind(baseFragment, false);
        }
        RealNameTracker.reportWindowShow("realname_login_beidong");
        return true;
    }

}
