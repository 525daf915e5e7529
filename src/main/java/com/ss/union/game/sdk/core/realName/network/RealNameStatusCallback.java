/*
 * Turns the device real-name status response into LGRealNameCallback results. On failure, the
 * response's own error code and message are passed on. On success, the two booleans are read from
 * the nested data object, and a missing data object is reported as failure 10007. A null callback
 * makes both paths return after the base handling.
 */
package com.ss.union.game.sdk.core.realName.network;

import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

import org.json.JSONObject;

class RealNameStatusCallback extends RequestCallback<JSONObject, PostRequest> {
    final LGRealNameCallback callback;

    RealNameStatusCallback(LGRealNameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
        super.onFailure(request, response);
        if (callback != null)
            callback.onFail(response.getErrorCode(), response.getMessage());
    }

    @Override
    public void onSuccess(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
        super.onSuccess(request, response);
        if (callback == null) return;

        JSONObject data = response.data.optJSONObject("data");
        if (data != null) {
            // optBoolean yields false for a missing or non-boolean key, so an incomplete data
            // object reads as not verified and not adult.
            boolean isRealNameValid = data.optBoolean("has_identify_validated");
            boolean isAdult = data.optBoolean("is_adult");
            callback.onSuccess(isRealNameValid, isAdult);
        } else {
            callback.onFail(10007, "网络请求失败，请重试(100017)");
        }
    }
}
