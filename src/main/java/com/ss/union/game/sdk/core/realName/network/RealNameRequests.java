/*
 * Builds the three real-name POST requests and hands each response to its own callback class:
 * RealNameStatusCallback for the device status query, UserIdentifyCallback for submission as the
 * logged-in user, and TimestampIdentifyCallback for submission signed per device. The user path
 * authenticates with the account's user id and token. The device path sends a timestamp together
 * with an MD5 signature in the token field, computed from the same timestamp.
 */
package com.ss.union.game.sdk.core.realName.network;

import com.ss.union.game.sdk.net.NetFacade;
import com.ss.union.game.sdk.common.utils.AppInfo;
import com.ss.union.game.sdk.base.util.Md5Util;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.d.c.config.ApiUrls;

public class RealNameRequests {

    /**
     * 查询设备实名状态
     * @param callback 结果回调
     */
    public static void queryRealName(LGRealNameCallback callback) {
        NetFacade.post(ApiUrls.IdentifyUrls.identifyValidateInfoDeviceUrl)
                .enqueueJsonObjectForced(new RealNameStatusCallback(callback));
    }

    /**
     * 以登录用户身份提交实名信息
     * @param code 身份证
     * @param name 姓名
     * @param callback 结果回调
     */
    public static void identifyByUserId(String code, String name, LGRealNameCallback callback) {
        // Identity code and name are sent as given, together with the account's current user id
        // and token.
        NetFacade.post(ApiUrls.IdentifyUrls.identifyValidateUrl)
                .addFormField("app_id", AppIdManager.getAppId())
                .addFormField("identify_code", code)
                .addFormField("identify_name", name)
                .addFormField("user_id", AccountManager.getUserId())
                .addFormField("token", AccountManager.getToken())
                .enqueueJsonObjectForced(new UserIdentifyCallback(callback));
    }

    /**
     * 以设备签名方式提交实名信息
     * @param code 身份证
     * @param name 姓名
     * @param callback 结果回调
     */
    public static void identifyByTimestamp(String code, String name, LGRealNameCallback callback) {
        // Seconds, not milliseconds: 12345678 ms becomes 12345. This one value is used both in the
        // form field and in the signature so the two match.
        long timestamp = System.currentTimeMillis() / 1000;
        NetFacade.post(ApiUrls.IdentifyUrls.identifyValidateDeviceUrl)
                .addFormField("app_id", AppIdManager.getAppId())
                .addFormField("identify_code", code)
                .addFormField("identify_name", name)
                .addFormField("timestamp", timestamp + "")
                .addFormField("token", generateSign(code, name, timestamp))
                .enqueueJsonObjectForced(new TimestampIdentifyCallback(callback));
    }

    // 用 light_game_sdk 包裹姓名、身份证、app_id、设备信息和时间戳后取 MD5
    private static String generateSign(String code, String name, long timestamp) {
        // The pieces are joined with no separators in a fixed order, so any change to the order or
        // content changes the MD5 that the server receives.
        String sb = "light_game_sdk" +
                name +
                code +
                AppIdManager.getAppId() +
                AppLogManager.getInstance().getDeviceId() +
                AppInfo.getPackageName() +
                timestamp +
                "light_game_sdk";
        return Md5Util.md5(sb);
    }
}
