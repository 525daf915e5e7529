/*
 * Receives the result of the account-switch screen started by VBridgeFragment.switchAccount; both
 * outcomes close the fragment first and then report to AccountManager with type 3.
 */
package com.ss.union.game.sdk.account.fragment.gamecenter;

import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.platform.tools.log.SdkLogger;
import com.ss.union.game.sdk.vcenter.impl.auth.AuthLoginRequest;

 class SwitchAccountCallback extends AuthLoginRequest {

    final VBridgeFragment fragment;

    SwitchAccountCallback(VBridgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int type, User user) {
        SdkLogger.debug("switchAccount start success ");
        // 帐号切换完成后的回调

        // 关闭界面
        fragment.close();
        // Reported only after close() has been called.
        fragment.reportLoginSuccess(user, 3);

    }

    @Override
    public void onFail(int type, int code, String msg, String failedOpType) {
        SdkLogger.debug("switchAccount start onFail " + code + " " + msg);
        fragment.close();

        // Failure codes -301 and -1004 also trigger back() inside reportLoginFailure.
        fragment.reportLoginFailure(3, code, msg);

    }
}
