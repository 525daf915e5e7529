/*
 * Handler for the real-name choice dialog: when the dialog asks to show its window, it navigates
 * the given fragment to a new RealNameFragment built with 108 and true, and returns true.
 */
package com.ss.union.game.sdk.core.realName;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.internal.shared.dialog.callback.BaseRealNameHandler;

class ShowRealNameDialogCallback extends BaseRealNameHandler {
    final RealNameManagerImpl manager;

    ShowRealNameDialogCallback(RealNameManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public boolean onShowWindow(BaseFragment fragment) {
        fragment.navigation(RealNameFragment.newInstance(108, true, null));
        return true;
    }
}
