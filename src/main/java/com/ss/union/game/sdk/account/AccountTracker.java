/*
 * Builds analytics payloads for the account flows (launch, login, logoff, unbind, close-button and
 * other-account clicks, phone acquisition) and hands them to ReportManager. There are two
 * reporting paths: string maps sent with ReportManager.reportMap under a fixed event name, or
 * positional arguments passed to ReportManager.EventBuilder.buildEvent. The class holds no state,
 * every method is static and each map-based method builds a fresh HashMap per call, so the methods
 * can be called in any order. The public constants are the event names, parameter keys and values
 * that callers share with these methods.
 */
package com.ss.union.game.sdk.account;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.utils.AppInfo;
import com.ss.union.game.sdk.internal.core.account.authorize.AuthorizeResult;
import com.ss.union.game.sdk.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

public class AccountTracker {

    public static final String AUTO_MODE = "auto";
    public static final String MANUAL_MODE = "manual";
    public static final String ACQUIRE_PHONE_ACTION = "acquire_phone";
    public static final String CLICK_CLOSE_BUTTON = "click_close_button";
    public static final String CLICK_OPERATOR_TERMS = "click_operator_service_terms";
    public static final String OPERATOR_CERTIFICATION = "operator_certification";
    public static final String USER_CLICK_OPERATOR_TERMS = "user_click_operator_service_terms";
    public static final String LAUNCH_RESULT = "launch_result";
    public static final String CLIENT_FAIL = "client_fail";
    public static final String CLIENT_SUCCESS = "client_success";
    public static final String LAUNCH_ERROR = "launch_error";
    public static final String CLICK_BIND = "click_bind";
    public static final String CLICK_BUTTON = "click_button";
    public static final String BIND_SUCCESS = "bind_success";
    public static final String BIND_FAIL = "bind_fail";
    /**
     * Of these scene ids, only the values 1 to 3 are mapped to scene strings by
     * reportCloseButtonClick and reportLoginOtherAccountClick.
     */
    public static final int TYPE_LOGIN_BOX = 1;
    public static final int TYPE_GUEST_BINDING = 2;
    public static final int TYPE_SWITCH_ACCOUNT = 3;
    public static final int SCENE_TYPE_4 = 4;
    public static final int SCENE_TYPE_5 = 5;
    public static final int SCENE_TYPE_6 = 6;
    public static final String RESULT_CODE_KEY = "result_code";
    public static final String ERROR_CODE_KEY = "error_code";
    public static final String ERROR_MSG_KEY = "error_msg";
    public static final String VISITOR_BIND = "visitor_bind";
    public static final String SWITCH_ACCOUNT = "switch_account";
    /**
     * Event name shared by all four launch methods; each call reports one key, or one key plus
     * LAUNCH_STATUS, under it.
     */
    public static final String LAUNCH_EVENT = "ohayoo_sdk_launch";
    public static final String WINDOW_SHOW = "window_show";
    public static final String LAUNCH_SHOW = "launch_show";
    public static final String WINDOW_SHOW_NORMAL = "window_show_normal";
    public static final String WINDOW_SHOW_BIND = "window_show_bind";
    public static final String WINDOW_SHOW_SWITCH = "window_show_switch";
    public static final String PHONE_CLICK_LOGIN = "phone_click_login";
    public static final String PHONE_BIND_LOGIN = "phone_bind_login";
    public static final String PHONE_SWITCH_LOGIN = "phone_switch_login";
    public static final String SHOW_SMS_CODE_WINDOW = "show_sms_verification_code_window";
    public static final String CLICK_LOGIN = "click_login";
    public static final String CLICK_BUTTON_ACTION = "click_button";
    public static final String LOGIN_RESULT = "login_result";
    public static final String LAUNCH_CLICK = "launch_click";
    public static final String PHONE_LOGIN_CLICK = "phone_login_click";
    public static final String OTHER_LOGIN_CLICK = "other_login_click";
    /**
     * Private, so logoff events are sent only through reportLogoff and reportLogoffResult.
     */
    private static final String LOGOFF_EVENT = "ohayoo_sdk_logoff";

    public static final String USER_AGREEMENT = "user_agreement";

    private static final String DOUYIN_UNBIND_EVENT = "ohayoo_sdk_douyinUnbind";//解绑抖音

    public static final String PHONE_PRIVACY = "phone_privacy";
    public static final String PHONE_NEXT_STEP = "phone_next_step";
    public static final String PHONE_BACK_BUTTON = "phone_back_button";
    public static final String RESEND_SMS_CODE = "resend_sms_verification_code";
    public static final String SMS_CODE_BACK_BUTTON = "verification_code_back_button";
    public static final String LAUNCH_STATUS = "launch_status";
    public static final String MOBILE_PHONE_TYPE = "mobile_phone";
    public static final String GUEST_LOGIN_TYPE = "guest";
    public static final String DOUYIN_TYPE = "douyin";
    public static final String SWITCH_SUCCESS = "switch_success";
    public static final String SWITCH_FAIL = "switch_fail";
    public static final String LOGIN_SUCCESS = "login_success";
    public static final String LOGIN_FAIL = "login_fail";
    public static final String LOGIN_ACTION = "login";
    public static final String SWITCH_ACCOUNT_ACTION = "switch_account";
    public static final String SHOW_LOGIN_TIPS = "show_login_tips";
    public static final String WELCOME_TIPS = "welcome_tips";
    /**
     * Same value as AUTO_MODE; the login listeners pass this one as the LAUNCH_STATUS value of
     * reportLaunchResult.
     */
    public static final String AUTO_LOGIN_TYPE = "auto";
    public static final String MANUAL_LOGIN_TYPE = "manual";
    public static final String NEW_AUTO_LOGIN = "new_auto_login";
    public static final String TOUTIAO_AUTH_TYPE = "TOUTIAO_AUTH";
    public static final String DOUYIN_AUTH_TYPE = "DOUYIN_AUTH";
    public static final String CLOUD_MOBILE_TYPE = "APP_CLOUD_MOBILE";
    public static final String GUEST_TYPE = "GUEST";


    // 启动展示
    public static void reportLaunchShow(String launchShow) {
        Map<String, String> params = new HashMap<>();
        params.put(LAUNCH_SHOW, launchShow);
        ReportManager.reportMap(LAUNCH_EVENT, params);
    }

    // 启动结果上报埋点
    public static void reportLaunchResult(String loginMode, boolean result, int errorCode) {
        Map<String, String> params = new HashMap<>();
        // loginMode always goes under LAUNCH_STATUS. For example, result false with errorCode
        // 10012 sends {launch_status: auto, launch_result: client_fail, launch_error: "10012"},
        // while a success sends no launch_error key at all.
        params.put(LAUNCH_STATUS, loginMode);
        if (result) {
            params.put(LAUNCH_RESULT, CLIENT_SUCCESS);
        } else {
            params.put(LAUNCH_RESULT, CLIENT_FAIL);
            // The map holds only Strings, so the int code is turned into its decimal text here.
            params.put(LAUNCH_ERROR, "" + errorCode);
        }
        ReportManager.reportMap(LAUNCH_EVENT, params);
    }

    // 启动按钮点击
    public static void reportLaunchClick(String phoneLogin) {
        Map<String, String> params = new HashMap<>();
        params.put(LAUNCH_CLICK, phoneLogin);
        ReportManager.reportMap(LAUNCH_EVENT, params);
    }

    /**
     * Same as reportLaunchClick, but adds the state under LAUNCH_STATUS in the same event.
     */
    public static void reportLaunchClickWithStatus(String phoneLogin, String state) {
        Map<String, String> params = new HashMap<>();
        params.put(LAUNCH_CLICK, phoneLogin);
        params.put(LAUNCH_STATUS, state);
        ReportManager.reportMap(LAUNCH_EVENT, params);
    }


    //注销发起点击
    public static void reportLogoff(String loginType) {
        Map<String, String> params = new HashMap<>();
        // logoff_request carries whatever AppInfo.getRequestInfo returns at call time.
        params.put("logoff_request", AppInfo.getRequestInfo());
        String logoffType = getLogoffType(loginType);
        // logoff_type is added only when loginType maps to one of the three known types; an
        // unknown or null loginType still sends the event, without that key.
        if (!TextUtils.isEmpty(logoffType)) {
            params.put("logoff_type", logoffType);
        }
        ReportManager.reportMap(LOGOFF_EVENT, params);
    }

    // 注销回调结果
    public static void reportLogoffSuccess(String loginType) {
        // Success and failure differ only in the logoff_result value that is passed down.
        reportLogoffResult(loginType, "logoff_success");
    }

    public static void reportLogoffFail(String loginType) {
        reportLogoffResult(loginType, "logoff_fail");
    }

    // 解绑抖音按钮点击
    public static void reportDouyinUnbindRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("douyinUnbind_request", AppInfo.getRequestInfo());
        ReportManager.reportMap(DOUYIN_UNBIND_EVENT, params);
    }

    // 解绑抖音成功
    public static void reportDouyinUnbindSuccess() {
        Map<String, String> params = new HashMap<>();
        // Success and failure share the douyinUnbind_result key and differ only in its value.
        params.put("douyinUnbind_result", "douyinUnbind_success");
        ReportManager.reportMap(DOUYIN_UNBIND_EVENT, params);
    }

    // 解绑抖音失败
    public static void reportDouyinUnbindFail() {
        Map<String, String> params = new HashMap<>();
        params.put("douyinUnbind_result", "douyinUnbind_fail");
        ReportManager.reportMap(DOUYIN_UNBIND_EVENT, params);
    }


    /**
     * Maps a login type to its logoff type name by comparing it with the values of three
     * AuthorizeCallback login types, calling equals on those values so a null loginType matches
     * nothing. It returns null when there is no match, and both logoff methods then leave
     * logoff_type out.
     */
    private static String getLogoffType(String loginType) {
        String logoffType = null;
        if (AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_CLOUD_PHONE.getValue().equals(loginType)) {
            logoffType = "mobile_phone_logoff";
        } else if (AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_GUEST.getValue().equals(loginType)) {
            logoffType = "guest_logoff";
        } else if (AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_DY.getValue().equals(loginType)) {
            logoffType = "douyin_logoff";
        }
        return logoffType;
    }

    /**
     * Shared body of reportLogoffSuccess and reportLogoffFail; the type lookup matches the one in
     * reportLogoff.
     */
    private static void reportLogoffResult(String loginType, String result) {
        Map<String, String> params = new HashMap<>();
        params.put("logoff_result", result);
        String logoffType = getLogoffType(loginType);
        if (!TextUtils.isEmpty(logoffType)) {
            params.put("logoff_type", logoffType);
        }
        ReportManager.reportMap(LOGOFF_EVENT, params);
    }

    // 关闭按钮点击
    public static void reportCloseButtonClick(int typeLoginBox) {
        // scene starts empty, so a value other than 1, 2 or 3 still sends a CLICK_CLOSE_BUTTON
        // event with an empty scene.
        String scene = "";
        if (typeLoginBox == TYPE_LOGIN_BOX) {
            scene = "login_box_close_window";
        } else if (typeLoginBox == TYPE_GUEST_BINDING) {
            scene = "guest_binding_close_window";
        } else if (typeLoginBox == TYPE_SWITCH_ACCOUNT) {
            scene = "scene_switch_account_close_window";
        }
        ReportManager.EventBuilder.buildEvent(CLICK_CLOSE_BUTTON, scene);
    }

    /**
     * Unlike reportCloseButtonClick, an unmatched scene sends nothing. For example, scene 2 with a
     * guest login type sends click_login_other_account / guest_binding_login / that type.
     */
    public static void reportLoginOtherAccountClick(int scene, String loginType) {
        if (scene == TYPE_LOGIN_BOX) {
            ReportManager.EventBuilder.buildEvent("click_login_other_account", "login_box_login", loginType);
        } else if (scene == TYPE_GUEST_BINDING) {
            ReportManager.EventBuilder.buildEvent("click_login_other_account", "guest_binding_login", loginType);
        } else if (scene == TYPE_SWITCH_ACCOUNT) {
            ReportManager.EventBuilder.buildEvent("click_login_other_account", "scene_switch_account_login", loginType);
        }
    }


    public static void reportAcquirePhone(String acquirePhone, boolean hasPhone) {
        // The boolean becomes the third event argument: true gives "success", false gives "fail".
        String status = hasPhone ? "success" : "fail";
        ReportManager.EventBuilder.buildEvent(ACQUIRE_PHONE_ACTION, acquirePhone, status);
    }

    public static void reportLoginRequest() {
        // The map is empty, so the event carries only its name.
        Map<String, String> params = new HashMap<>();
        ReportManager.reportMap("vr_event_login_request", params);
    }
}
