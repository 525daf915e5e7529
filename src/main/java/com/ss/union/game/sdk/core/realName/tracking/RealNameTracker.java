/*
 * Sends real-name analytics in two forms. String maps go out under EVENT_TAG through
 * ReportManager.reportMap, and structured events are built by ReportManager.EventBuilder through
 * the two logEvent helpers. Bundle types are turned into report indices through ERROR_CODE_MAP
 * before they are sent. Every method is static and shares only the constant keys and that map.
 */
package com.ss.union.game.sdk.core.realName.tracking;

import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.service.core.config.realname.RealNameConfig;
import com.ss.union.game.sdk.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

public class RealNameTracker {

    private static final String KEY_WINDOW_SHOW = "window_show";
    private static final String KEY_WINDOW_CLOSE_OR_NOT = "window_close_or_not";
    private static final String KEY_CLICK_BUTTON = "click_button";
    private static final String KEY_VERIFY_REAL_NAME = "verify_real_name";
    private static final String KEY_REAL_NAME_WINDOW = "real_name_window";
    private static final String KEY_REAL_NAME_WINDOW_CLOSE_OR_NOT = "real_name_window_close_or_not";
    private static final String KEY_CLICK_SUBMIT_REAL_NAME = "click_submit_real_name";
    private static final String KEY_CLICK_CLOSE_REAL_NAME_WINDOW = "click_close_real_name_window";
    private static final String KEY_REAL_NAME_RESULT = "real_name_result";
    public static final String WINDOW_LOGIN_BEIDONG = "realname_window_login_beidong";
    public static final String WINDOW_LOGIN_ZHUDONG = "realname_window_login_zhudong";
    public static final String WINDOW_LOGIN_NONTOURIST = "realname_window_login_nontourist";

    /**
     * Maps bundle types 100 to 109, which are RealNameFragment's TYPE_100 to TYPE_109, to indices
     * 1 to 8; 105, 106 and 107 all map to 6. Example: a close click with bundleType 108 is sent
     * with 7.
     */
    private static Map<Integer, Integer> ERROR_CODE_MAP = new HashMap<>();

    static {
        ERROR_CODE_MAP.put(100, 1);
        ERROR_CODE_MAP.put(101, 2);
        ERROR_CODE_MAP.put(102, 3);
        ERROR_CODE_MAP.put(103, 4);
        ERROR_CODE_MAP.put(104, 5);
        ERROR_CODE_MAP.put(105, 6);
        ERROR_CODE_MAP.put(106, 6);
        ERROR_CODE_MAP.put(107, 6);
        ERROR_CODE_MAP.put(108, 7);
        ERROR_CODE_MAP.put(109, 8);

    }

    /**
     * Uses the same policy as RealNameFragment.initArgument. When the login mode is unset it
     * reports MinorLimit with login mode 1; otherwise it reports AdultLimit with login mode 2. The
     * result is sent as close or cannot_close.
     */
    public static void reportWindowClose() {
        boolean canClose;
        long loginMode;
        if (SdkConfig.AccountConfig.isLoginModeUnset()) {
            canClose = RealNameConfig.Policy.Level.MinorLimit.isEnabled();
            loginMode = 1;
        } else {
            canClose = RealNameConfig.Policy.Level.AdultLimit.isEnabled();
            loginMode = 2;
        }
        logEvent(KEY_WINDOW_CLOSE_OR_NOT, KEY_REAL_NAME_WINDOW_CLOSE_OR_NOT, canClose ? "close" : "cannot_close", loginMode);
    }


    /**
     * Uses WINDOW_SHOW, declared further down, as the key, with the given window name as its
     * value.
     */
    public static void reportWindowShow(String windowName) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(WINDOW_SHOW, windowName);
        ReportManager.reportMap(EVENT_TAG, paramsMap);
    }

    /**
     * The mapped index goes through the four-argument logEvent, so it lands in the fifth
     * EventBuilder slot, with 0 in the fourth.
     */
    public static void reportCloseClick(int bundleType) {
        logEvent(KEY_CLICK_BUTTON, KEY_CLICK_CLOSE_REAL_NAME_WINDOW, "", ERROR_CODE_MAP.get(bundleType));
    }

    /**
     * The raw error code fills the fourth slot and the mapped bundle index the fifth.
     * RealNameFragment passes 0 as the error code on success.
     */
    public static void reportVerify(boolean success, int bundleType, int errorCode) {
        logEvent(KEY_VERIFY_REAL_NAME, KEY_REAL_NAME_RESULT, success ? "success" : "fail", errorCode, ERROR_CODE_MAP.get(bundleType));
    }

    /**
     * Fills the fourth EventBuilder argument with 0, so callers without an error code use the same
     * five-value event shape.
     */
    private static void logEvent(String eventKeyFirst, String eventKeySecond, String eventKeyThird, long eventKeyFourth) {
        ReportManager.EventBuilder.buildEvent(eventKeyFirst, eventKeySecond, eventKeyThird, 0, eventKeyFourth);
    }

    private static void logEvent(String eventKeyFirst, String eventKeySecond, String eventKeyThird, int eventKeyFourth, long eventKeyFifth) {
        ReportManager.EventBuilder.buildEvent(eventKeyFirst, eventKeySecond, eventKeyThird, eventKeyFourth, eventKeyFifth);
    }

    /**
     * Keys and values for the map-based reports, which reportWindowShow, reportFailure and
     * reportSuccess send under EVENT_TAG.
     */
    public static final String WINDOW_SHOW = "realname_show";
    public static final String EVENT_TAG = "ohayoo_sdk_realname";
    public static final String REALNAME_RESULT = "realname_result";
    public static final String REALNAME_SUCCESS = "realname_success";
    public static final String REALNAME_FAIL = "realname_fail";
    public static final String REALNAME_STATUS = "realname_status";
    public static final String REALNAME_ERROR = "realname_error";

    public static final String REALNAME_CHOSE_ZHUDONG = "realname_chose_zhudong";

    public static final String REALNAME_LOGIN_ZHUDONG = "realname_login_zhudong";
    public static final String REALNAME_WINDOW_ZHUDONG = "realname_window_zhudong";
    public static final String REALNAME_CHOSE_BEIDONG = "realname_chose_beidong";

    public static final String REALNAME_LOGIN_BEIDONG = "realname_login_beidong";
    public static final String REALNAME_WINDOW_BEIDONG = "realname_window_beidong";
    public static final String ADULT = "adult";
    public static final String MINOR = "minor";

    public static final String MINOR_WINDOW = "minor_window";
    public static final String ADULT_WINDOW = "adult_window";

    /**
     * RealNameFragment.handleFailure passes the numeric failure code converted to a string.
     */
    public static void reportFailure(String code) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(REALNAME_RESULT, REALNAME_FAIL);
        paramsMap.put(REALNAME_ERROR, code);
        ReportManager.reportMap(EVENT_TAG, paramsMap);
    }

    /**
     * finishWithSuccess passes ADULT or MINOR here, and only when realNameVerified is true.
     */
    public static void reportSuccess(String status) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(REALNAME_RESULT, REALNAME_SUCCESS);
        paramsMap.put(REALNAME_STATUS, status);
        ReportManager.reportMap(EVENT_TAG, paramsMap);
    }

}
