/*
 * Runs 50 ms after AutoLoginCallback gets a retryable error. It rebuilds the login command from
 * the fragment's current arguments with the auto-login-failed flag set, then reopens the login
 * screen through startLogin.
 */
package com.ss.union.game.sdk.account.fragment.gamecenter;

import android.os.Bundle;

import com.ss.union.game.sdk.vcenter.impl.ReportInfoFactory;
import com.ss.union.game.sdk.vcenter.command.VCenterCommand;

 class AutoLoginRetryTask implements Runnable {
    final AutoLoginCallback owner;

    AutoLoginRetryTask(AutoLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Bundle args = owner.fragment.getArguments();
        // Reads the close-button flag from the same bundle onCreate used, so the reopened screen
        // keeps that setting; getArguments must not be null here.
        boolean enableCloseBtn = args.getBoolean(VBridgeFragment.ARG_SHOW_CLOSE_BTN);
        // 以自动登录失败的状态重新打开登录界面
        VCenterCommand command = ReportInfoFactory.create()
                .canShowBack(owner.fragment.canShowBack())
                .showCloseButton(enableCloseBtn)
                .fromAutoLoginFail()
                .build();
        owner.fragment.startLogin(command.toJson());
    }
}
