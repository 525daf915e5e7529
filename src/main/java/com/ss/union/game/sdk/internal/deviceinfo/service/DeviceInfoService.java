/*
 * Serves two device-level requests to the SDK server, closing the device's guest data and querying
 * the device privacy data it holds, through a single lazily created instance. Both follow the same
 * order: checkReady confirms the SDK finished init and the network is up, then the account feature
 * must be disabled, then a POST carries the app id, package name and device id, and the result
 * reaches the caller's callback. Closing also sends logoff events through LogoffReporter and
 * clears RealNameStore on success. Each early rejection is reported through the callback with a
 * code, or logged if the callback is null.
 */
package com.ss.union.game.sdk.internal.deviceinfo.service;

import android.util.Log;

import com.ss.union.game.sdk.net.NetFacade;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.common.utils.AppInfo;
import com.ss.union.game.sdk.base.utils.DeviceInfo;
import com.ss.union.game.sdk.common.callback.IFailCallback;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.deviceInfo.callback.ICloseDeviceInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.callback.IQueryDevicePrivacyInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.common.AppInfoHelper;
import com.ss.union.game.sdk.core.deviceInfo.in.IDeviceInfoService;
import com.ss.union.game.sdk.core.realName.storage.RealNameStore;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.d.c.config.ApiUrls;
import com.ss.union.game.sdk.logoff.LogoffReporter;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.json.JSONObject;

public class DeviceInfoService implements IDeviceInfoService {
    /**
     * Holder idiom: the instance is built when Holder is first loaded, which the JVM does once
     * under class-initialization locking, so no explicit synchronization is needed.
     */
    public static DeviceInfoService getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void closeDeviceInfo(final ICloseDeviceInfoCallback callback) {
        if (!checkReady(callback)) {
            return;
        }
        // Only allowed when the account feature is not integrated
        if (!SdkConfig.AccountConfig.isAccountFeatureDisabled()) {
            if (callback != null) {
                callback.onFail(-2,
                        "\u63a5\u5165\u8d26\u53f7\u529f\u80fd, \u4e0d\u5141\u8bb8\u8c03\u7528\u8be5\u63a5\u53e3");
            } else {
                Log.e("LGSDK", "callback is null...");
            }
            return;
        }
        // The request event goes out before the POST; the success and fail events follow from the
        // callbacks below.
        LogoffReporter.reportRequest();
        NetFacade.post(ApiUrls.DeviceUrls.deviceCloseUrl)
                .addParam("app_id", AppIdManager.getAppId()).addParam("package", AppInfo.getPackageName())
                .addParam("bd_did", AppLogManager.getInstance().getDeviceId())
                .enqueueJsonObjectForced(new RequestCallback<JSONObject, PostRequest>() {
                    @Override
                    public void onFailure(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
                        super.onFailure(request, response);
                        LogoffReporter.reportFail();
                        if (callback != null) {
                            callback.onFail(response.getErrorCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
                        super.onSuccess(request, response);
                        LogoffReporter.reportSuccess();
                        // Stored real-name data is cleared only after the server confirms the
                        // close; a failure leaves it intact.
                        RealNameStore.clear();
                        if (callback != null) {
                            // The callback receives the "message" field of the response body,
                            // which optString turns into an empty string when it is missing.
                            String message = response.data.optString("message");
                            callback.onSuccess(message);
                        }
                    }
                });
    }

    @Override
    public void queryDevicePrivacyInfo(final IQueryDevicePrivacyInfoCallback callback) {
        if (!checkReady(callback)) {
            return;
        }
        // Only allowed when the account feature is not integrated
        if (!SdkConfig.AccountConfig.isAccountFeatureDisabled()) {
            if (callback != null) {
                callback.onFail(-2,
                        "\u63a5\u5165\u8d26\u53f7\u529f\u80fd, \u4e0d\u5141\u8bb8\u8c03\u7528\u8be5\u63a5\u53e3");
            } else {
                Log.e("LGSDK", "callback is null...");
            }
            return;
        }
        NetFacade.post(ApiUrls.DeviceUrls.privacyDeviceInfoUrl)
                .addParam("app_id", AppIdManager.getAppId()).addParam("package", AppInfo.getPackageName())
                .addParam("bd_did", AppLogManager.getInstance().getDeviceId())
                .enqueueJsonObjectForced(new RequestCallback<JSONObject, PostRequest>() {
                    @Override
                    public void onFailure(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
                        super.onFailure(request, response);
                        if (callback != null) {
                            callback.onFail(response.getErrorCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
                        super.onSuccess(request, response);
                        if (callback != null) {
                            // The inner "data" object, with app info added by AppInfoHelper, is
                            // handed back as a JSON string rather than as parsed fields.
                            JSONObject info = AppInfoHelper.insertAppInfoToJsonObject(response.data.optJSONObject("data"));
                            callback.onQuerySuccess(info.toString());
                        }
                    }
                });
    }

    /**
     * Private, so getInstance is the only way to obtain the service.
     */
    private DeviceInfoService() {}

    /**
     * Checks init before network, so an uninitialized SDK always yields -204 even when offline,
     * while a network problem yields 100. Returns false after reporting, and callers must stop
     * there.
     */
    private boolean checkReady(IFailCallback callback) {
        if (!VGameCore.isSdkInitSuccess()) {
            if (callback != null) {
                callback.onFail(-204, "SDK\u8fd8\u672a\u521d\u59cb\u5316\u5b8c\u6210");
                Log.e("LGSDK", "SDK has not yet been initialized");
            } else {
                Log.e("LGSDK", "callback is null...");
            }
            return false;
        }
        if (!DeviceInfo.isNetworkConnected()) {
            if (callback != null) {
                callback.onFail(100,
                        "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u4fdd\u6301\u7f51\u7edc\u8fde\u63a5\u7545\u901a\uff0c\u518d\u91cd\u65b0\u64cd\u4f5c");
                Log.e("LGSDK",
                        "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u4fdd\u6301\u7f51\u7edc\u8fde\u63a5\u7545\u901a\uff0c\u518d\u91cd\u65b0\u64cd\u4f5c");
            } else {
                Log.e("LGSDK", "callback is null...");
            }
            return false;
        }
        return true;
    }

    private static class Holder {
        private static final DeviceInfoService INSTANCE = new DeviceInfoService();
    }
}
