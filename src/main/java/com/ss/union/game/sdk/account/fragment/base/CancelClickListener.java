/*
 * Close-button handler: closes the fragment, withdraws agreement by setting ProtocolHelper's
 * agreed flag to false, reports a login failure with code -1004 and a fixed message, and records
 * the close click against the login type.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.view.View;

import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.internal.protocol.ProtocolHelper;

class CancelClickListener implements View.OnClickListener {
    final BaseNormalLoginFragment fragment;

    CancelClickListener(BaseNormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.close();
        ProtocolHelper.setAgreed(false);
        fragment.notifyLoginFailure(-1004, "\u60a8\u597d\uff0c\u60a8\u5df2\u53d6\u6d88\u64cd\u4f5c");
        AccountTracker.reportCloseButtonClick(fragment.getLoginType());
    }
}
