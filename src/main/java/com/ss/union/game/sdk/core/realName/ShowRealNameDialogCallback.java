package com.ss.union.game.sdk.core.realName;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.feature.service.popup.handler.BaseRealNameHandler;

class ShowRealNameDialogCallback extends BaseRealNameHandler {
    final RealNameManagerImpl manager;

    ShowRealNameDialogCallback(RealNameManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public boolean handle(BaseFragment fragment) {
        fragment.navigation(RealNameFragment.newInstance(108, true, null));
        return true;
    }
}
