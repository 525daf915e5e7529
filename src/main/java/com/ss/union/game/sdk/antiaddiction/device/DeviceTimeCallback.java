/*
 * Receives the result of the device anti-addiction time request, stores it in AntiAddictionStore
 * and then continues to checkAntiAddictionTime. Success and failure both continue, so a network
 * error does not stop the check.
 */
package com.ss.union.game.sdk.antiaddiction.device;

import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.antiAddiction.bean.AntiAddictionBean;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.antiaddiction.storage.AntiAddictionState.AntiAddictionStore;

import org.json.JSONObject;

class DeviceTimeCallback extends RequestCallback<JSONObject, PostRequest> {
    final DeviceAntiAddiction owner;

    DeviceTimeCallback(DeviceAntiAddiction owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
        super.onFailure(request, response);

        Logger.log("AntiAddictionDevice", "updateAntiAddictionTime error code = " + response.getErrorCode() + " msg = " + response.getMessage());

        // On failure the previously stored data is kept and reused; only its updateTime, in
        // seconds since the epoch, and the device id are refreshed before it is saved again.
        AntiAddictionBean bean = AntiAddictionStore.getBean();
        bean.updateTime = System.currentTimeMillis() / 1000;
        bean.deviceId = AppLogManager.getInstance().getDeviceId();
        AntiAddictionStore.saveBean(bean);

        owner.checkAntiAddictionTime();
    }

    @Override
    public void onSuccess(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
        super.onSuccess(request, response);
        // On success a new bean replaces the stored one; it is built from the response data, the
        // request's cost time and the current device id.
        AntiAddictionBean bean = new AntiAddictionBean();
        bean.parse(response.data, response.costTime, AppLogManager.getInstance().getDeviceId());
        AntiAddictionStore.saveBean(bean);

        Logger.log("AntiAddictionDevice", "updateAntiAddictionTime success remainingTime = " + bean.remainTime);

        owner.checkAntiAddictionTime();
    }
}
