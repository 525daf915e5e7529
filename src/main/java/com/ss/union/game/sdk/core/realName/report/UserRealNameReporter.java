/*
 * Pushes the current user's identity and real-name state to two reporting sinks: the
 * AppLogManager, which also receives the app id, and the SessionHeaderProvider. Both methods write
 * to the two sinks one after the other.
 */
package com.ss.union.game.sdk.core.realName.report;

import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.report.SessionHeaderProvider;

public class UserRealNameReporter {
    /**
     * 设置当前用户上报信息
     * @param user 用户信息，包含用户id、登录方式、是否成年等信息
     */
    public static void reportUser(User user) {
        // The user is dereferenced directly, so a user object is required.
        AppLogManager.getInstance().setUser(user.open_id, user.login_type, user.is_adult, AppIdManager.getAppId());
        SessionHeaderProvider.getInstance().setUser(user.open_id, user.login_type, user.is_adult);
    }

    /**
     * 设置用户实名状态上报
     * @param userRealNameStatus 用户实名状态
     */
    public static void reportRealNameStatus(boolean userRealNameStatus) {
        AppLogManager.getInstance().setRealNameStatus(userRealNameStatus, AppIdManager.getAppId());
        SessionHeaderProvider.getInstance().setRealNameStatus(userRealNameStatus);
    }
}
