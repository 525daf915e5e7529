/*
 * Reports redemption-code events to the report manager under one fixed tag. Each event is a small
 * map of strings. An inquiry request reports the app name under the request key. Outcomes report
 * under the result key, with a success, inquiry-failure or receive-failure value, and failures add
 * the error code.
 */
package com.ss.union.game.sdk.redemptionCode.stats;

import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

public class RedemptionCodeStatistics {
    private static final String statsTag = "ohayoo_sdk_code";

    // 游戏请求兑换码
    public static final String CODE_REQUEST = "code_request";

    // 游戏兑换码结果
    public static final String CODE_RESULT = "code_result";

    /**
     * These three values are the possible entries stored under CODE_RESULT.
     */
    public static final String CODE_SUCCESS = "code_success";
    public static final String CODE_FAIL = "code_fail";

    public static final String RECEIVE_FAIL = "receive_fail";

    public static final String CODE_ERROR = "code_error";

    /**
     * 游戏请求兑换码
     */
    public static void reportInquire() {
        String appName = SdkConfig.AppConfig.getAppName();
        Map<String, String> map = new HashMap<>();
        map.put(CODE_REQUEST, appName);
        ReportManager.reportMap(statsTag, map);
    }

    /**
     * 游戏兑换码成功
     */
    public static void reportConfirmSuccess() {
        Map<String, String> map = new HashMap<>();
        map.put(CODE_RESULT, CODE_SUCCESS);
        ReportManager.reportMap(statsTag, map);
    }

    /**
     * 游戏兑换码领取失败
     */
    public static void reportConfirmFail(int errorCode) {
        Map<String, String> map = new HashMap<>();
        map.put(CODE_RESULT, RECEIVE_FAIL);
        // The error code is sent as decimal text, e.g. 4 becomes "4".
        map.put(CODE_ERROR, errorCode + "");
        ReportManager.reportMap(statsTag, map);
    }

    /**
     * 游戏兑换码失败
     */
    public static void reportInquireFail(int errorCode) {
        Map<String, String> map = new HashMap<>();
        // An inquiry failure uses CODE_FAIL, while a confirm failure uses RECEIVE_FAIL, so reports
        // can tell which step failed.
        map.put(CODE_RESULT, CODE_FAIL);
        map.put(CODE_ERROR, errorCode + "");
        ReportManager.reportMap(statsTag, map);
    }
}
