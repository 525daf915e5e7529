/*
 * Handles the account-info query response. It takes the nested "data" object from the body, adds
 * app information through AppInfoHelper, and passes the result to the callback as a JSON string.
 * Failures forward the response's error code and message unchanged.
 */
package com.ss.union.game.sdk.account.request;

import com.ss.union.game.sdk.account.callback.IQueryAccountInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.common.AppInfoHelper;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;

import org.json.JSONObject;

class QueryAccountInfoHandler extends RequestCallback<JSONObject, PostRequest> {

    final IQueryAccountInfoCallback callback;

    QueryAccountInfoHandler(IQueryAccountInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(PostRequest postRequest, ApiResponse<JSONObject, PostRequest> apiResponse) {
        super.onFailure(postRequest, apiResponse);
        if (callback != null) {
            callback.onFail(apiResponse.getErrorCode(), apiResponse.getMessage());
        }
    }

    @Override
    public void onSuccess(PostRequest postRequest, ApiResponse<JSONObject, PostRequest> apiResponse) {
        super.onSuccess(postRequest, apiResponse);
        if (callback != null) {
            JSONObject root = apiResponse.data;
            JSONObject data = root.optJSONObject("data");
            // The query result is the server's data object with app info merged in, serialized
            // with toString, so the callback receives text rather than a JSON object.
            JSONObject queryResult = AppInfoHelper.insertAppInfoToJsonObject(data);
            callback.onQuerySuccess(queryResult.toString());
        }
    }
}
