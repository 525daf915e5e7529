/*
 * Handles the network result of the config GET. On failure it only logs the error code and
 * message. On success it parses the JSON through ConfigManager.parseConfig and caches the result
 * in ConfigManager.sCachedConfig. When code is 0 and data is present, it then saves the web URL,
 * config string and destination URL into SettingsStore, and notifies and clears the pending
 * listener.
 */
package app.buyout.sdk.config;

import app.buyout.sdk.util.SdkLog;
import app.buyout.sdk.util.SettingsStore;

import com.ss.union.game.sdk.c.d.request.GetRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;

import org.json.JSONObject;

class ConfigRequestCallback extends RequestCallback<JSONObject, GetRequest> {
    @Override
    public void onFailure(GetRequest getRequest, com.ss.union.game.sdk.c.d.response.ApiResponse<JSONObject, GetRequest> apiResponse) {
        SdkLog.log("配置请求失败 code = " + apiResponse.getErrorCode() + " msg = " + apiResponse.getMessage());
    }

    @Override
    public void onSuccess(GetRequest getRequest, com.ss.union.game.sdk.c.d.response.ApiResponse<JSONObject, GetRequest> apiResponse) {
        ConfigDataResponse configDataResponse = ConfigManager.parseConfig(apiResponse.data);
        // Cached before the success check, so a failed reply also becomes the value that
        // addConfigListener hands to later listeners.
        ConfigManager.sCachedConfig = configDataResponse;
        if (configDataResponse == null) {
            SdkLog.log("配置请求失败：configDataResponse == null");
        } else if (configDataResponse.isSuccess()) {
            if (configDataResponse.getData() != null) {
                // Persisted before the listener runs, so the listener can already read these
                // values from SettingsStore.
                SettingsStore.getInstance().setWebUrl(configDataResponse.getData().getWebUrl());
                SettingsStore.getInstance().setSdkConfig(configDataResponse.getData().getConfigInfo());
                SettingsStore.getInstance().setSdkScheme(configDataResponse.getData().getDestinationUrl());
                if (ConfigManager.pendingCallback != null) {
                    ConfigManager.pendingCallback.onConfigLoaded(configDataResponse);
                    // Cleared after the call so the listener fires once; a listener registered
                    // inside onConfigLoaded is answered at once from the cache instead of being
                    // stored.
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
