/*
 * Receives the result of the account-binding screen started by VBridgeFragment.bindAccount. On
 * success it closes the fragment and reports the user to AccountManager with type 2; on failure it
 * steps back and reports the failure with the same type.
 */
package com.ss.union.game.sdk.account.fragment.gamecenter;

import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.platform.tools.log.SdkLogger;
import com.ss.union.game.sdk.vcenter.impl.auth.AuthLoginRequest;

 class BindAccountCallback extends AuthLoginRequest {

    final VBridgeFragment fragment;

    BindAccountCallback(VBridgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int type, User user) {
        SdkLogger.debug("bindAccount start success" );
        // 帐号绑定完成后的回调
        // 关闭界面
        fragment.close();
        // Same effect as fragment.reportLoginSuccess(user, 2), which only forwards to this call.
        AccountManager.getInstance().onLoginSuccess(user, 2);

    }

    @Override
    public void onFail(int type, int code, String msg, String failedOpType) {
        SdkLogger.debug("bindAccount start onFail " + code + " " + msg);
        fragment.back();

        // Type 2 matches the bind entry in VBridgeFragment.onCreate; codes -301 and -1004 cause an
        // extra back() inside reportLoginFailure.
        fragment.reportLoginFailure(2, code, msg);

    }
}
