package app.buyout.sdk.config;

import app.buyout.sdk.util.SdkLog;
import app.buyout.sdk.util.SettingsStore;

import com.ss.union.game.sdk.c.d.request.c_2;
import com.ss.union.game.sdk.c.d.request.g_2;

import org.json.JSONObject;

class ConfigRequestCallback extends g_2<JSONObject, c_2> {
    @Override
    public void a(c_2 getRequest, com.ss.union.game.sdk.c.d.b.a.c.c_2<JSONObject, c_2> apiResponse) {
        SdkLog.log("配置请求失败 code = " + apiResponse.a() + " msg = " + apiResponse.e());
    }

    @Override
    public void b(c_2 getRequest, com.ss.union.game.sdk.c.d.b.a.c.c_2<JSONObject, c_2> apiResponse) {
        ConfigDataResponse configDataResponse = ConfigManager.parseConfig(apiResponse.a);
        // Cached before the checks, so a failed or empty response still becomes the cached config
        // that addConfigListener hands to later listeners.
        ConfigManager.sCachedConfig = configDataResponse;
        if (configDataResponse == null) {
            SdkLog.log("配置请求失败：configDataResponse == null");
        } else if (configDataResponse.isSuccess()) {
            if (configDataResponse.getData() != null) {
                // Persisted before the listener runs, so the listener can read the new values from
                // SettingsStore.
                SettingsStore.getInstance().setWebUrl(configDataResponse.getData().getWebUrl());
                SettingsStore.getInstance().setSdkConfig(configDataResponse.getData().getConfigInfo());
                SettingsStore.getInstance().setSdkScheme(configDataResponse.getData().getDestinationUrl());
                // The pending listener fires once and is then cleared; it is not called when the
                // response fails or has no data.
                if (ConfigManager.pendingCallback != null) {
                    ConfigManager.pendingCallback.onConfigLoaded(configDataResponse);
                    ConfigManager.pendingCallback = null;
                }
                SdkLog.log("设置下发的config配置: " + configDataResponse.getData().getConfigInfo());
            } else {
                //服务端异常得不到数据
                SdkLog.log("配置请求失败：无数据，服务端异常！" + configDataResponse.toString());
            }
        } else {
            //code非0
            SdkLog.log("配置请求失败：" + configDataResponse.toString());
        }
    }
}
