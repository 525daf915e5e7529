/*
 * Builds a flat string map describing the platform the SDK runs on: app ids, host label, whether
 * DanJuanEnv flagged a virtual environment, and a platform name and version. Name, version and any
 * extra entries are read by reflection from static fields of an optional class. When that class or
 * field is absent or empty, fixed defaults are used instead.
 */
package com.ss.union.game.sdk.env;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.reflect.ComponentLoader;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.d.c.config.HostConfig;

import java.util.HashMap;
import java.util.Map;

public class PlatformInfo {
    private static final String KEY_REAL_PLATFORM = "lg_sdk_real_platform";
    private static final String KEY_REAL_PLATFORM_VERSION = "lg_sdk_real_platform_version";
    private static final String KEY_PLATFORM_AID = "lg_sdk_platform_aid";
    private static final String KEY_PLATFORM_VID = "lg_sdk_platform_vid";
    private static final String KEY_PLATFORM_RUNNING_ENV = "lg_sdk_platform_running_env";
    private static final String KEY_PLATFORM_SERVER_ENV = "lg_sdk_platform_server_env";

    public static Map<String, String> collectPlatformInfo() {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_REAL_PLATFORM, getRealPlatform());
        params.put(KEY_REAL_PLATFORM_VERSION, getRealPlatformVersion());
        params.put(KEY_PLATFORM_AID, AppIdManager.getApAppId());
        params.put(KEY_PLATFORM_VID, AppIdManager.getAppId());
        // Reads the flag set by DanJuanEnv.detectVirtualMachine, so before that has run this
        // reports "DEVICE".
        params.put(KEY_PLATFORM_RUNNING_ENV, DanJuanEnv.isInVirtualMachine() ? "VIRTUAL" : "DEVICE");
        params.put(KEY_PLATFORM_SERVER_ENV, HostConfig.getHostLabel());

        // Extra entries are copied after the six base keys, so an entry with the same key
        // overwrites the base value. If the class or field cannot be read, the catch keeps the
        // base map as it is.
        try {
            // Extra parameters supplied by the optional platform module, if present
            Map<String, String> sdkLocalParams = (Map<String, String>) ComponentLoader.onClass("com.ss.union.game.sdk.common.platform.a")
                    .field("param").get();
            if (sdkLocalParams != null && sdkLocalParams.size() > 0) {
                for (Map.Entry<String, String> entry : sdkLocalParams.entrySet()) {
                    if (entry != null) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Throwable e) {

        }

        return params;
    }


    private static String getRealPlatform() {
        try {
            String platform = (String) ComponentLoader.onClass("com.ss.union.game.sdk.common.platform.a")
                    .field("platform").get();
            // An empty or null field counts as absent and falls through to the default below, as
            // does any reflection error.
            if (!TextUtils.isEmpty(platform)) {
                return platform;
            }
        } catch (Throwable e) {

        }

        return "V_SDK";
    }


    private static String getRealPlatformVersion() {
        try {
            String version = (String) ComponentLoader.onClass("com.ss.union.game.sdk.common.platform.a")
                    .field("version").get();
            if (!TextUtils.isEmpty(version)) {
                return version;
            }
        } catch (Throwable e) {

        }

        return "1421";
    }
}
