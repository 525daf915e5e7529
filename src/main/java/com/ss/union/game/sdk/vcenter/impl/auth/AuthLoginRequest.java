/*
 * Abstract base for the authorization exchange. requestAuth posts a receipt to the login or bind
 * endpoint, AuthLoginCallback reads the reply, and notifySuccess or notifyFailure hands the
 * outcome to a task posted on DelayedTaskRunner. Subclasses implement the IAuthResultCallback
 * methods, and the per-request callback travels with the request into those tasks. Auth type 2
 * selects bind; any other value, including 1 and 3, uses the login endpoint.
 */
package com.ss.union.game.sdk.vcenter.impl.auth;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.net.NetFacade;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.base.utils.DelayedTaskRunner;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.d.c.config.HostConfig;
import com.ss.union.game.sdk.internal.log.LogUtil;
import com.ss.union.game.sdk.vcenter.account.callback.IAuthResultCallback;
import com.ss.union.game.sdk.vcenter.model.CommandReceipt;

/**
 * 正式登录/游戏授权
 */
public abstract class AuthLoginRequest implements IAuthResultCallback {
    /**
     * Both URLs are built once at class load and reused by every request.
     */
    private static String loginPath = HostConfig.buildUrl("/game_sdk/light_game/galaxy/authorized_login");
    private static String bindPath = HostConfig.buildUrl("/game_sdk/light_game/galaxy/authorized_bind");

    private String pathFor(int authFrom) {
        String url;
        if (authFrom == 2) {
            url = bindPath;
        } else {
            url = loginPath;
        }
        return url;
    }

    /**
     * 请求授权
     *
     * @param commandReceipt 授权命令
     * @param authType       授权类型
     */
    public final void requestAuth(CommandReceipt commandReceipt, int authType, IAuthResultCallback callback) {
        try {
            PostRequest request = NetFacade.post(pathFor(authType));
            request.addFormField("app_id", AppIdManager.getAppId());
            request.addFormField("package", SdkContextHolder.getApplicationContext().getPackageName());
            request.addFormField("device_id", AppLog.getDid());
            request.addFormField("receipt", commandReceipt.getReceipt());

            // Binding also sends the current game account's open id and token; with no logged-in
            // user the request goes out without them.
            if (authType == 2) {
                User user = AccountManager.getUser();
                if (user != null) {
                    request.addFormField("game_open_id", user.open_id);
                    request.addFormField("game_token", user.token);
                }
            }
            request.enqueueJsonObjectForced(new AuthLoginCallback(this, authType, callback));
        } catch (Exception e) {
            LogUtil.Printer.log("执行网络请求错误: " + e.getMessage());
            notifyFailure(authType, -1,
                    "请求执行失败: " + e.getMessage(),
                    "请求执行失败: " + e.getMessage(), callback);
        }
    }

    /**
     * errorMessage and msg are passed on separately, although every caller shown here passes the
     * same text for both.
     */
    final void notifyFailure(int authFrom, int errorCode, String errorMessage, String msg, IAuthResultCallback callback) {
        DelayedTaskRunner.post(new AuthFailTask(this, callback, authFrom, errorCode, errorMessage, msg));
    }

    void notifySuccess(int authFrom, User user, IAuthResultCallback callback) {
        DelayedTaskRunner.post(new AuthSuccessTask(this, callback, authFrom, user));
    }
}
