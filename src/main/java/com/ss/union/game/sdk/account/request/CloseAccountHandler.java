/*
 * Handles the close-account response. It reports the logoff outcome to tracking, clears the local
 * account on success, and passes the result to an optional callback.
 */
package com.ss.union.game.sdk.account.request;

import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.account.callback.ICloseAccountCallback;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;

import org.json.JSONObject;

class CloseAccountHandler extends RequestCallback<JSONObject, PostRequest> {

    final ICloseAccountCallback callback;

    CloseAccountHandler(ICloseAccountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(PostRequest postRequest, ApiResponse<JSONObject, PostRequest> apiResponse) {
        super.onFailure(postRequest, apiResponse);
        // The account type is read after the response arrives. On failure the local account has
        // not been touched, so it still reflects the account that failed to close.
        AccountTracker.reportLogoffFail(AccountManager.getAccountType());
        if (callback != null) {
            callback.onFail(apiResponse.getErrorCode(), apiResponse.getMessage());
        }
    }

    @Override
    public void onSuccess(PostRequest postRequest, ApiResponse<JSONObject, PostRequest> apiResponse) {
        super.onSuccess(postRequest, apiResponse);
        // Tracking runs before clearAccount so the reported account type is still the closed
        // account's. Both steps run even when the callback is null.
        AccountTracker.reportLogoffSuccess(AccountManager.getAccountType());
        AccountManager.clearAccount();
        if (callback != null) {
            JSONObject root = apiResponse.data;
            // The message comes from the top level of the response body, not from a nested "data"
            // object. optString returns an empty string when the key is missing.
            String message = root.optString("message");
            callback.onSuccess(message);
        }
    }
}
