/*
 * Handler for the choice dialog's window: when that window is shown, it builds a RealNameFragment
 * for the stored code and callback, navigates to it from the dialog's fragment, and returns true,
 * so the real-name form replaces the choice content instead of opening on its own.
 */
package com.ss.union.game.sdk.verification;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.internal.shared.dialog.callback.BaseRealNameHandler;

class RealNameFragmentCallback extends BaseRealNameHandler {
    final int realNameCode;
    final AntiAddictionAccount account;
    final LGRealNameCallback callback;

    RealNameFragmentCallback(AntiAddictionAccount antiAddictionAccount, int realNameCode, LGRealNameCallback callback) {
        this.account = antiAddictionAccount;
        this.realNameCode = realNameCode;
        this.callback = callback;
    }

    @Override
    public boolean onShowWindow(BaseFragment fragment) {
        RealNameFragment localFragment = RealNameFragment.newInstance(this.realNameCode, false, this.callback);
        fragment.navigation(localFragment);
        return true;
    }
}
