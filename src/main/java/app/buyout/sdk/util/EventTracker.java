/*
 * Sends analytics events through the AppLog event API. Each event carries the shared pkg_name and
 * game_name parameters plus its own fields. setCommonParams must run first for the two shared
 * fields to appear; before that, events carry only their own fields.
 */
package app.buyout.sdk.util;

import com.ss.union.game.sdk.core.applog.AppLogManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件追踪工具类
 */
public class EventTracker {

    /**
     * Plain static HashMap with no locking; a later setCommonParams call overwrites both keys.
     */
    private static Map<String, String> commonParams = new HashMap<>();

    /** 设置基础参数 **/
    public static void setCommonParams(String pkg_name, String game_name) {
        // A null value is kept in the map, but JSONObject.put with null drops the key, so that
        // field is left out of events.
        commonParams.put("pkg_name", pkg_name);
        commonParams.put("game_name", game_name);
    }

    private static JSONObject buildCommonParams() {
        JSONObject jsonObject = new JSONObject();
        // A failure here is logged and the partly filled object is still returned, so events go
        // out with fewer shared fields.
        try {
            for (Map.Entry<String, String> params : commonParams.entrySet()) {
                jsonObject.put(params.getKey(), params.getValue());
            }
        } catch (Throwable fail) {
            SdkLog.log("createCommonJSONbject fail:" + fail.getMessage());
        }
        return jsonObject;
    }

    /**
     * SDK 激活上报
     */
    public static void trackActivate(String environment, int reason) {
        JSONObject json = buildCommonParams();
        try {
            json.put("environment", environment);
            // reason is sent as a string, e.g. 3 becomes "3".
            json.put("safe_sdk_reason", String.valueOf(reason));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogManager.getAppLog().onEventV3("buyout_sdk_activate", json);
    }

    /**
     * 弹窗展示上报
     */
    public static void trackPopupShow() {
        JSONObject json = buildCommonParams();
        AppLogManager.getAppLog().onEventV3("buyout_sdk_popup_show", json);
    }

    /**
     * 弹窗点击上报
     * @param action 点击的按钮名称
     */
    public static void trackPopupClick(String action) {
        JSONObject json = buildCommonParams();
       try {
           json.put("action", action);
       } catch (JSONException e) {
           e.printStackTrace();
       }
        // Sent even when adding action failed, in which case only the shared fields go out.
        AppLogManager.getAppLog().onEventV3("buyout_sdk_popup_click", json);
    }
}
