/*
 * Holds the full URLs of the account endpoints that AccountApi posts to. Each URL is built by
 * HostConfig.buildUrl from a fixed path. Because they are static finals, each URL is computed once
 * when the class is first used and is not rebuilt later.
 */
package com.ss.union.game.sdk.account.request;

import com.ss.union.game.sdk.d.c.config.HostConfig;

public class ApiPaths {
    /**
     * 手机号验证码登录接口
     */
    public static final String preauthLogin = HostConfig.buildUrl("/game_sdk/light_game/preauth_login");

    /**
     * 游客登录接口
     */
    public static final String guestLogin = HostConfig.buildUrl("/game_sdk/light_game/guest_login");

    /**
     * 用户的auto_login登录接口
     */
    public static final String autoLogin = HostConfig.buildUrl("/game_sdk/light_game/auto_login");

    /**
     * 账号登录接口
     */
    public static final String passportAuthorizedLogin = HostConfig.buildUrl("/game_sdk/light_game/passport_authorized_login");

    /**
     * 查询账号信息
     */
    public static final String privacyAccountInfo = HostConfig.buildUrl("/game_sdk/light_game/privacy/account/info");

    /**
     * 解绑账号
     */
    public static final String unbindAccount = HostConfig.buildUrl("/game_sdk/light_game/account/unbind");

    /**
     * 注销账号
     */
    public static final String closeAccount = HostConfig.buildUrl("/game_sdk/light_game/account/close");

}
