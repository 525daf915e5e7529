/*
 * Builds the shared identity part of a game-center command. Device id and package name are always
 * set, along with the login state, and a logged-in user also adds the account id and open id.
 */
package com.ss.union.game.sdk.vcenter.impl;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.vcenter.command.VCenterCommand;

public class ReportInfoFactory {

    public static VCenterCommand.Builder create() {
        VCenterCommand.Builder userInfo = new VCenterCommand.Builder();
        userInfo.setDeviceId(AppLog.getDid());
        userInfo.setPackageName(SdkContextHolder.getApplicationContext().getPackageName());
        // With no user only login=false is set, so the account id and open id stay unset on the
        // builder.
        if (AccountManager.getUser() == null) {
            // 用户没有登陆
            return userInfo.setLogin(false);
        } else {
            String openId = AccountManager.getUser().galaxy_open_id;
            return userInfo
                    .setLogin(true)
                    .setAccountId(AccountManager.getAccountId())
                    .setOpenId(openId == null ? "" : openId);
        }
    }
}
