package com.ss.union.game.sdk.core.deviceInfo.common;

import com.ss.union.game.sdk.common.utils.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoHelper {

    /**
     * Adds the app's package, name and version to the object (a new one when it is null) and
     * returns it.
     */
    public static JSONObject insertAppInfoToJsonObject(JSONObject json) {
        // A given object is changed in place and returned, not copied.
        JSONObject result = json == null ? new JSONObject() : json;
        try {
            result.put("package_name", AppInfo.getPackageName());
            result.put("app_name", AppInfo.getAppDisplayName());
            result.put("version_name", AppInfo.getVersionName());
            result.put("version_code", AppInfo.getVersionCode());
        } catch (JSONException ignored) {
        }
        return result;
    }
}
